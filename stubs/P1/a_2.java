/*
 * Stub: the shortened name of the base of WindowInsetsControllerCompat's implementations
 * (h0 = setAppearanceLightStatusBars); the library's own base class is private.
 */
package P1;

public abstract class a_2 {

    public abstract void h0(boolean lightStatusBars);
}
