/* Stub: the shortened name of androidx.activity.compose.ComponentActivityKt: a = setContent(activity, content). */
package c;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;

public final class a_2 {
    public static void a(ComponentActivity activity, Q.b_2 content) {
        ComponentActivityKt.setContent(activity, null, (kotlin.jvm.functions.Function2) content.lambda);
    }
}
