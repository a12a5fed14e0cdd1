/*
 * Function0 that reports an unexpected Exception from repaying an order as a PayFailed to a
 * ResultCallback, once PaymentApi.runIfAlive runs it. Both kinds format the exception's message,
 * or an empty string when it is null, into a localized template. They differ only in the template:
 * kind 0 for fetching the repay order, any other kind for the pay call itself.
 */
package app.pay;

import android.app.Activity;

import callbacks.ResultCallback;

import kotlin.jvm.functions.Function0;

public final class PayExceptionCallback implements Function0<Object> {
    public final int kind;
    public final ResultCallback callback;
    public final Activity activity;
    public final Exception error;

    public PayExceptionCallback(ResultCallback callback, Activity activity, Exception error, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                String message = this.error.getMessage();
                Object[] args = {message == null ? "" : message};
                String string = this.activity.getString(2131887414, args);
                PayFailed failed = new PayFailed(string);
                this.callback.invoke(failed);
                break;
            }
            default: {
                String message = this.error.getMessage();
                Object[] args = {message == null ? "" : message};
                String string = this.activity.getString(2131887394, args);
                PayFailed failed = new PayFailed(string);
                this.callback.invoke(failed);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
