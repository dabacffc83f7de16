/*
 * Holds the checked state and nesting level of one task-list entry as a CommonMark custom node;
 * both setters return the node so calls can be chained.
 */
package app.tasklist;

import org.commonmark.node.CustomNode;

public class TaskListItem extends CustomNode {
  private boolean checked;
  private int indent;

  public boolean isChecked() {
    return checked;
  }

  public TaskListItem setChecked(boolean checked) {
    this.checked = checked;
    return this;
  }

  public int getIndent() {
    return indent;
  }

  public TaskListItem setIndent(int level) {
    this.indent = level;
    return this;
  }
}
