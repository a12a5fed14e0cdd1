/*
 * Pairs a ResourceOwner with a use counter that starts at zero and its own PendingEntries; all
 * holders share one static v_2 built with 16.
 */
package app.compat;

import androidx.room.v_2;

public final class ResourceHolder {
    public final ResourceOwner owner;
    public int usageCount = 0;
    public final PendingEntries pending = new PendingEntries();

    public static final v_2 CACHE = new v_2(16);

    public ResourceHolder(ResourceOwner owner) {
        this.owner = owner;
    }
}
