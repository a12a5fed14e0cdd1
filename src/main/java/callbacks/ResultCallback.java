/*
 * Receives a PayResult, reacts per screen and always returns Unit. Kind 1 hands the result and the
 * plan to a PaymentTaskRunnable run through runOnUiThread. Other kinds treat the activity as the
 * order history screen: they clear the order being paid, hide the progress bar, show a toast for
 * the outcome and reload the orders.
 */
package callbacks;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.pay.PayCancelled;
import app.pay.PayFailed;
import app.pay.PayPaid;
import app.pay.PayResult;
import app.pay.PaymentTaskRunnable;

import com.mivotix.brainrelax.R;
import com.mivotix.brainrelax.ui.member.OrderHistoryActivity;

import kotlin.jvm.functions.Function1;

/**
 * The payment outcome handler of each screen, called on the UI thread. kind 1 is the member
 * center's (payload: the Plan paid for), any other kind the order history's (payload: the Product
 * paid again).
 */
public final class ResultCallback implements Function1<Object, Object> {
    public final Activity activity;
    public final Object payload;
    public final int kind;

    public ResultCallback(Activity activity, Object payload, int kind) {
        this.activity = activity;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        PayResult result = (PayResult) obj;
        switch (kind) {
            case 1:
                // runOnUiThread runs the task at once when already on the UI thread, and posts it
                // otherwise.
                this.activity.runOnUiThread(new PaymentTaskRunnable(this.activity, this.payload, result, 0));
                break;
            default: {
                // Any kind other than 1 needs an OrderHistoryActivity, or this cast throws
                // ClassCastException.
                OrderHistoryActivity history = (OrderHistoryActivity) this.activity;
                history.payingOrderNo = null;
                history.binding.progress.setVisibility(View.GONE);
                if (result instanceof PayPaid) {
                    // Tells the member center that opened the history to reload the member state
                    history.setResult(Activity.RESULT_OK);
                    Toast.makeText(history, R.string.pay_success_title, Toast.LENGTH_SHORT).show();
                } else if (result instanceof PayCancelled) {
                    Toast.makeText(history, R.string.pay_cancelled, Toast.LENGTH_SHORT).show();
                } else {
                    // Any result that is neither paid nor cancelled is cast to PayFailed, so each
                    // new PayResult subclass needs its own branch above.
                    Toast.makeText(history, ((PayFailed) result).message, Toast.LENGTH_SHORT).show();
                }
                // Orders reload for every outcome, after payingOrderNo has been cleared.
                history.loadOrders();
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
