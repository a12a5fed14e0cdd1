/*
 * Stub: a renamed Compose staticCompositionLocalOf: a value that a composition reads, made by its
 * default factory where nothing provides it.
 */
package state;

public final class StaticLocal {
    /**
     * Called on every read here; Compose computes the default once, lazily.
     */
    public final kotlin.jvm.functions.Function0 defaultFactory;

    public StaticLocal(kotlin.jvm.functions.Function0 defaultFactory) {
        this.defaultFactory = defaultFactory;
    }
}
