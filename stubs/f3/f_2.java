/*
 * Stub: the shortened name of kotlin.jvm.functions.Function3, with invoke renamed c. Z2.j bridges
 * the runtime's invoke to it.
 */
package f3;

import java.io.Serializable;

public interface f_2 {
    Object c(Object first, Object second, Serializable third);
}
