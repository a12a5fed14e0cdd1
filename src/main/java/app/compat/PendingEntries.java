package app.compat;

import java.util.ArrayList;

/** Entries a ResourceHolder has yet to hand on. */
public final class PendingEntries extends ArrayList<Object> {
}
