/* Stub: a renamed kotlin.jvm.functions.Function0 (the action PaymentApi.runIfAlive posts). */
package func;

public interface Action extends kotlin.jvm.functions.Function0<Object> {
}
