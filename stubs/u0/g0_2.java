/* Stub: a shortened name for Compose UI's composition locals: f = LocalDensity (1 px per dp by default). */
package u0;

import state.StaticLocal;

public final class g0_2 {
    /**
     * Compose's LocalDensity throws when nothing provides it; here reads get density 1.
     */
    public static final StaticLocal f = new StaticLocal(() -> androidx.compose.ui.unit.DensityKt.Density(1f, 1f));
}
