/*
 * Stub: a renamed Compose Modifier.Node: node is the node itself (or the one it delegates to),
 * kindSet the bits of the node kinds it implements.
 */
package ui;

public class ModifierNode {
    public ModifierNode node = this;
    public int kindSet;
}
