/*
 * Ties an alignment-line map to the wrapper that owns it; the owner is fixed at construction.
 */
package app.layout;

/** The alignment lines a wrapper keeps once a lookahead pass has reported them. */
public final class AlignmentCache extends AlignmentLinesMap {
    public final LayoutNodeWrapper owner;

    public AlignmentCache(LayoutNodeWrapper owner) {
        this.owner = owner;
    }
}
