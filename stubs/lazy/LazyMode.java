/* Stub: a renamed kotlin.LazyThreadSafetyMode, as a value holder. */
package lazy;

import kotlin.LazyThreadSafetyMode;

public final class LazyMode {
    public final LazyThreadSafetyMode mode;

    public LazyMode(LazyThreadSafetyMode mode) {
        this.mode = mode;
    }
}
