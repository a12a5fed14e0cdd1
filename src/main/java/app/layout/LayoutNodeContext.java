/*
 * Mutable links of a layout node; both stay null until set, and requireOwner throws while owner is
 * null.
 */
package app.layout;

import platform.OwnerView;

/** A node of the layout tree: the owner it is attached to and, under lookahead, its lookahead root. */
public final class LayoutNodeContext {
    public OwnerView owner;
    public LayoutNodeContext lookaheadRoot;
}
