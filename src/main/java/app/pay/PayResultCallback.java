/*
 * Function0 that hands a payment outcome to a ResultCallback once PaymentApi.runIfAlive runs it.
 * Kind 0 and any kind other than 1 pass value through unchanged as a PayResult. Kind 1 instead
 * treats value as the Activity and reports a PayFailed with a fixed localized message.
 */
package app.pay;

import android.app.Activity;

import callbacks.ResultCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PayResultCallback implements Function0<Object> {
    public final int kind;
    public final Function1 callback;
    public final Object value;

    public PayResultCallback(int kind, Function1 function1, Object value) {
        this.kind = kind;
        this.callback = function1;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                ((ResultCallback) this.callback).invoke((PayResult) this.value);
                break;
            }
            case 1: {
                ResultCallback resultCallback = (ResultCallback) this.callback;
                String string = ((Activity) this.value).getString(2131887413);
                resultCallback.invoke(new PayFailed(string));
                break;
            }
            default: {
                ((ResultCallback) this.callback).invoke((PayResult) this.value);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
