/*
 * Stub: a renamed two-argument function (kotlin.jvm.functions.Function2) as coroutine bodies
 * implement it; coroutine.SuspendBlock.body hands it to kotlinx-coroutines.
 */
package functions;

public interface TwoArgFunction {
    Object invoke(Object first, Object second);
}
