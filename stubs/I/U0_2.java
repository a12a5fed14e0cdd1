/* Stub: the shortened name of androidx.compose.runtime.SnapshotStateKt: b = mutableStateOf(value, policy). */
package I;

import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;

public final class U0_2 {
    public static o0_2 b(Object value, SnapshotMutationPolicy<Object> policy) {
        return new o0_2(SnapshotStateKt.mutableStateOf(value, policy));
    }
}
