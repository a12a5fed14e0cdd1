/*
 * Stub: the shortened name of kotlin.jvm.functions.Function2, with invoke renamed d. Z2.j bridges
 * the runtime's invoke to it.
 */
package f3;

public interface e_2 {
    Object d(Object first, Object second);
}
