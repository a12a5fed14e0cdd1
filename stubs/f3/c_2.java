/* Stub: the shortened name of kotlin.jvm.functions.Function1. */
package f3;

public interface c_2 extends kotlin.jvm.functions.Function1<Object, Object> {
}
