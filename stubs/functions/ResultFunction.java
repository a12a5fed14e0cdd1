/* Stub: a renamed kotlin.jvm.functions.Function0. */
package functions;

public interface ResultFunction extends kotlin.jvm.functions.Function0<Object> {
}
