/*
 * Recognises Markdown task-list lines such as "- [x] done" as a CommonMark block and turns them
 * into checked or unchecked items under one TaskListNode. The nested factory starts a block on a
 * matching line, tryContinue keeps the block open while lines still match, and each stored line
 * carries the indent tracked at that point. parseInlines runs last and turns every stored line
 * into a TaskListItem child, halving the indent into a nesting level.
 */
package app.tasklist;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.commonmark.node.Block;
import org.commonmark.parser.InlineParser;
import org.commonmark.parser.block.AbstractBlockParser;
import org.commonmark.parser.block.AbstractBlockParserFactory;
import org.commonmark.parser.block.BlockContinue;
import org.commonmark.parser.block.BlockParser;
import org.commonmark.parser.block.BlockStart;
import org.commonmark.parser.block.MatchedBlockParser;
import org.commonmark.parser.block.ParserState;

class TaskListBlockParser extends AbstractBlockParser {
  /**
   * Optional leading whitespace, a dash, whitespace, a bracketed marker that is x, X or one
   * whitespace character, at least one more whitespace, then the item text in group 2; "- [x]"
   * with nothing after the bracket does not match.
   */
  private static final Pattern TASK_PATTERN = Pattern.compile("\\s*-\\s+\\[(x|X|\\s)\\]\\s+(.*)");
  private final TaskListNode node = new TaskListNode();
  private final List<ListItem> items = new ArrayList<ListItem>(3);

  /**
   * Indent in columns, moved by tryContinue and copied into every ListItem added through addLine.
   */
  private int indent = 0;

  TaskListBlockParser(String line, int indent) {
    items.add(new ListItem(line, indent));
    this.indent = indent;
  }

  @Override
  public Block getBlock() {
    return node;
  }

  @Override
  public BlockContinue tryContinue(ParserState state) {
    String line = getLineContent(state);
    int indent = state.getIndent();
    // follow the indentation in steps of two
    if (indent > this.indent) {
      this.indent += 2;
    } else if (indent < this.indent && this.indent > 1) {
      this.indent -= 2;
    }

    // The whole line, not just the part after the current index, decides continuation; the first
    // line that does not match ends the block.
    boolean matches = line != null && line.length() > 0 && TASK_PATTERN.matcher(line).matches();
    return matches ? BlockContinue.atIndex(state.getIndex()) : BlockContinue.none();
  }

  @Override
  public void addLine(CharSequence line) {
    // Empty content is skipped, so a call with nothing left on the line records no item.
    if (lengthOf(line) > 0) {
      items.add(new ListItem(line.toString(), indent));
    }
  }

  @Override
  public void parseInlines(InlineParser parser) {
    for (ListItem item : items) {
      Matcher matcher = TASK_PATTERN.matcher(item.content);
      // Stored lines are matched again to split marker from text, and a line that no longer
      // matches produces no child.
      if (!matcher.matches()) {
        continue;
      }

      // Integer halving means 2 or 3 columns both give level 1.
      TaskListItem taskListItem = new TaskListItem().setChecked(isCheckedMarker(matcher.group(1))).setIndent(item.indent / 2);
      // Only the text after the marker is parsed for inline markup, with the new item as its
      // parent.
      parser.parse(matcher.group(2), taskListItem);
      node.appendChild(taskListItem);
    }
  }

  private static String getLineContent(ParserState state) {
    CharSequence line = state.getLine();
    return line != null ? line.toString() : null;
  }

  private static int lengthOf(CharSequence line) {
    return line != null ? line.length() : 0;
  }

  private static boolean isCheckedMarker(String marker) {
    return "X".equals(marker) || "x".equals(marker);
  }

  private static class ListItem {
    final String content;
    final int indent;

    ListItem(String content, int indent) {
      this.content = content;
      this.indent = indent;
    }
  }

  static class ParserFactory extends AbstractBlockParserFactory {

    @Override
    public BlockStart tryStart(ParserState state, MatchedBlockParser matchedBlockParser) {
      String line = getLineContent(state);
      boolean matchesTask = line != null && line.length() > 0 && TASK_PATTERN.matcher(line).matches();
      if (matchesTask) {
        // The block resumes at the line length; the adjustment for a nonzero index cancels out, so
        // the matched line is consumed here.
        int eolIndex = line.length();
        int index = state.getIndex();
        if (index != 0) {
          eolIndex = eolIndex - index + index;
        }

        // The first line is stored by the constructor with the current indent rather than through
        // addLine.
        return BlockStart.of(new BlockParser[]{new TaskListBlockParser(line, state.getIndent())}).atIndex(eolIndex);
      } else {
        return BlockStart.none();
      }
    }
  }
}
