/* Stub: a renamed Compose LayoutNode, as far as the owner it is attached to. */
package layout;

import platform.OwnerView;

public final class LayoutHolder {
    /**
     * Fixed at construction here; Compose's LayoutNode sets its owner on attach and clears it on
     * detach.
     */
    public final OwnerView owner;

    public LayoutHolder(OwnerView owner) {
        this.owner = owner;
    }

    public OwnerView getOwner() {
        return owner;
    }
}
