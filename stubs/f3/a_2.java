/* Stub: the shortened name of kotlin.jvm.functions.Function0. */
package f3;

public interface a_2 extends kotlin.jvm.functions.Function0<Object> {
}
