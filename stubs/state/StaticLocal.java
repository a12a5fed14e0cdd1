/*
 * Stub: a renamed Compose staticCompositionLocalOf: a value that a composition reads, made by its
 * default factory where nothing provides it.
 */
package state;

public final class StaticLocal {
    public final f3.a_2 defaultFactory;

    public StaticLocal(f3.a_2 defaultFactory) {
        this.defaultFactory = defaultFactory;
    }
}
