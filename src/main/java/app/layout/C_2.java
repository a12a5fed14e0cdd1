package app.layout;

import state.StaticLocal;

public final class C_2 {

    /** The value of a composition local as a node reads it; outside a composition, its default. */
    public static Object h(Object node, StaticLocal local) {
        return local.defaultFactory.invoke();
    }
}
