/*
 * Stub: the shortened name of compose runtime's ComposableLambdaImpl(key, tracked, block), made by
 * ComposableLambdaKt.composableLambdaInstance.
 */
package Q;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class b_2 {
    public final ComposableLambda lambda;

    public b_2(int key, boolean tracked, Object block) {
        this.lambda = ComposableLambdaKt.composableLambdaInstance(key, tracked, block);
    }
}
