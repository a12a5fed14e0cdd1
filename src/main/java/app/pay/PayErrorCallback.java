/*
 * Function0 that delivers a deferred outcome for a background task, with kind deciding how the
 * three untyped fields are cast. Kinds 0 to 2 turn an exception into a PayFailed and pass it to a
 * ResultCallback. Any other kind resumes playback in MusicPlaybackService and then runs an
 * optional completion. PayTaskRunnable builds the payment kinds and hands them to
 * PaymentApi.runIfAlive.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import callbacks.ResultCallback;

import com.mivotix.brainrelax.service.MusicPlaybackService;

import kotlin.jvm.functions.Function0;

public final class PayErrorCallback implements Function0<Object> {
    public final int kind;
    public final Object callback;
    public final Object activity;
    public final Object error;

    /**
     * The three-argument form fixes kind 1 and stores the activity and exception in the slots that
     * case 1 reads.
     */
    public PayErrorCallback(ResultCallback callback, Activity activity, Exception exception) {
        this.kind = 1;
        this.callback = callback;
        this.activity = activity;
        this.error = exception;
    }

    /**
     * Mind the parameter order: the second argument goes into error and the third into activity.
     */
    public PayErrorCallback(Object callback, Object error, Object activity, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.error = error;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ResultCallback resultCallback = (ResultCallback) this.callback;
                Throwable exception = (PaymentException) this.error;
                Context context = (Activity) this.activity;
                String message = exception.getMessage();
                // A PaymentException without a message falls back to a localized default string.
                // Case 2 does the same with a different string.
                if (message == null) {
                    message = context.getString(2131887406);
                }
                resultCallback.invoke(new PayFailed(message));
                break;
            }
            case 1: {
                ResultCallback resultCallback = (ResultCallback) this.callback;
                Context context = (Activity) this.activity;
                String message = ((Exception) this.error).getMessage();
                // Kind 1 always formats the exception message into a template, using an empty
                // string when the message is null.
                String string = context.getString(2131887394, message == null ? "" : message);
                resultCallback.invoke(new PayFailed(string));
                break;
            }
            case 2: {
                ResultCallback resultCallback = (ResultCallback) this.callback;
                Throwable exception = (PaymentException) this.error;
                Context context = (Activity) this.activity;
                String message = exception.getMessage();
                if (message == null) {
                    message = context.getString(2131887422);
                }
                resultCallback.invoke(new PayFailed(message));
                break;
            }
            default: {
                MusicPlaybackService service = (MusicPlaybackService) this.callback;
                MediaPlayer player = (MediaPlayer) this.error;
                Function0 onDone = (Function0) this.activity;
                // A pause requested meanwhile wins over starting playback
                if (service.pendingPause) {
                    service.pendingPause = false;
                    service.isPlaying = false;
                } else {
                    player.start();
                    service.isPlaying = true;
                }
                kotlin.Unit unit;
                // Returns Unit only when a completion was supplied and run. With none, the result
                // is null.
                if (onDone != null) {
                    onDone.invoke();
                    unit = kotlin.Unit.INSTANCE;
                } else {
                    unit = null;
                }
                return unit;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
