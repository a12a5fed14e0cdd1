/*
 * Stub: a shortened name under which R8 merged two classes that keep one value, b: a spline-based
 * fling decay (b = the Density it computes with) and emoji2's background font loader (b = the
 * Context it loads with). A plain stand-in: it only keeps the value.
 */
package n1;

public final class c_2 {
    public final Object b;

    public c_2(Object b) {
        this.b = b;
    }
}
