/* Stub: a shortened name for Compose UI's composition locals: f = LocalDensity (1 px per dp by default). */
package u0;

import state.StaticLocal;

public final class g0_2 {
    public static final StaticLocal f = new StaticLocal(() -> new M0.b_2(1f, 1f));
}
