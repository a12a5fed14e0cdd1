/* Stub: a renamed kotlin.Lazy, wrapping the one kotlin.LazyKt.lazy made. */
package base;

public final class Lazy {
    public final kotlin.Lazy<?> lazy;

    public Lazy(kotlin.Lazy<?> lazy) {
        this.lazy = lazy;
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
