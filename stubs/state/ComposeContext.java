/*
 * Stub: a renamed Compose Composer, as far as reading composition locals. A plain stand-in: it
 * provides nothing itself, so read gives each local's default.
 */
package state;

public final class ComposeContext {

    public Object read(StaticLocal local) {
        return local.defaultFactory.invoke();
    }
}
