/* Stub: a renamed kotlin.Lazy: the value its initializer makes on first read, then kept. */
package runtime;

import kotlin.Lazy;
import kotlin.LazyKt;

import functions.ResultFunction;

public final class LazyValue {
    private final Lazy lazy;

    public LazyValue(ResultFunction initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
