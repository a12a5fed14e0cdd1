/*
 * Stub: a shortened name under which R8 merged two library members: n = emoji2's
 * DefaultEmojiCompatConfig.create (null where no emoji font provider is installed), and c = a
 * compiled suspend function whose state is app.player.task.YieldSuspendState (a plain stand-in
 * that gives way once and then ends with its owner).
 */
package e3;

import android.content.Context;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import app.player.task.YieldSuspendState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.YieldKt;

public final class a_2 {

    public static t1.r_2 n(Context context) {
        FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(context);
        return config == null ? null : new t1.r_2(config);
    }

    public static Object c(n0.z_2 owner, Continuation continuation) {
        YieldSuspendState state;
        if (continuation instanceof YieldSuspendState && (((YieldSuspendState) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (YieldSuspendState) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new YieldSuspendState(continuation);
        }
        if (state.label == 0) {
            state.owner = owner;
            state.label = 1;
            if (YieldKt.yield(state) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        } else {
            kotlin.ResultKt.throwOnFailure(state.result);
        }
        return state.owner;
    }
}
