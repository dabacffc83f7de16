/*
 * Empty commonmark custom block type; it adds no fields or behaviour.
 */
package app.tasklist;

import org.commonmark.node.CustomBlock;

public class TaskListNode extends CustomBlock {
}
