/*
 * Stub: Compose's CompositionLocalConsumerModifierNode.currentValueOf, as a node outside a
 * composition reads a local: its default.
 */
package state;

public final class CompositionLocals {

    /** The value of a composition local as a node reads it; outside a composition, its default. */
    public static Object currentValueOf(Object node, StaticLocal local) {
        // The node is ignored; Compose reads the local through the node's composition and requires
        // the node attached.
        return local.defaultFactory.invoke();
    }
}
