/* Stub: a renamed holder of the default lazy mode (kotlin's lazy is synchronized by default). */
package runtime;

import kotlin.LazyThreadSafetyMode;

import lazy.LazyMode;

public final class LazyDefaults {
    public static final LazyMode mode = new LazyMode(LazyThreadSafetyMode.SYNCHRONIZED);
}
