/*
 * Click handler for order rows in the order history screen, where kind picks one of three actions:
 * ask for confirmation in a dialog, pay an existing order again, or check its status. The pay and
 * check paths each claim a slot on the activity (payingOrderNo or checkingOrderNo) and show the
 * progress bar before starting background work. While that slot is set, further taps on the same
 * path do nothing.
 */
package app.pay;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import callbacks.ResultCallback;

import com.mivotix.brainrelax.databinding.ActivityOrderHistoryBinding;
import com.mivotix.brainrelax.ui.member.OrderHistoryActivity;

import app.auth.AuthStore;
import data.Product;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import dialogs.OrderDialogListener;

public final class OrderClickListener implements View.OnClickListener {
    public final int kind;
    public final OrderHistoryActivity activity;
    public final Product payload;

    public OrderClickListener(OrderHistoryActivity orderHistoryActivity, Product product, int kind) {
        this.kind = kind;
        this.activity = orderHistoryActivity;
        this.payload = product;
    }

    /**
     * The two-argument form always selects kind 1, the repay path.
     */
    public OrderClickListener(Product product, OrderHistoryActivity orderHistoryActivity) {
        this.kind = 1;
        this.payload = product;
        this.activity = orderHistoryActivity;
    }

    @Override
    public final void onClick(View view) {
        OrderHistoryActivity activity = this.activity;
        Product payload = this.payload;
        switch (kind) {
            // Kind 0 only asks for confirmation. Its positive button hands the same order to an
            // OrderDialogListener with kind 1, and its negative button just dismisses the dialog.
            case 0: {
                int requestCode = OrderHistoryActivity.REQUEST_CODE;
                androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                dialog.setTitle(2131887377);
                dialog.setMessage(activity.getString(2131887375, B.r_2.m(activity.getString(2131887234), payload.amount)));
                dialog.setPositiveButton(2131887374, new OrderDialogListener(activity, payload, 1));
                dialog.setNegativeButton(2131886201, null);
                dialog.show();
                return;
            }
            case 1: {
                int requestCode = OrderHistoryActivity.REQUEST_CODE;
                String orderNo = payload.orderNo;
                // Only one order is paid at a time
                if (activity.payingOrderNo == null) {
                    activity.payingOrderNo = orderNo;
                    ActivityOrderHistoryBinding binding = activity.binding;
                    binding.progress.setVisibility(View.VISIBLE);
                    // The callback is built before the token check, so a missing token reports
                    // failure through the same ResultCallback as a failed payment does.
                    ResultCallback callback = new ResultCallback(activity, payload, 2);
                    Context applicationContext = activity.getApplicationContext();
                    String token = AuthStore.INSTANCE.getAccessToken(applicationContext);
                    if (token != null) {
                        kotlin.text.StringsKt.isBlank(token);
                    }
                    // A null or blank access token skips the background job entirely and fails at
                    // once with a localized message.
                    if (token != null && !kotlin.text.StringsKt.isBlank(token)) {
                        // PayTaskRunnable with kind 1 treats orderNo as an existing order and
                        // repays it on PaymentApi's executor, off the UI thread.
                        PaymentApi.executor.execute(new PayTaskRunnable(activity, token, orderNo, callback, 1));
                    } else {
                        String string = activity.getString(2131887411);
                        callback.invoke(new PayFailed(string));
                    }
                }
                return;
            }
            default:
                // Any kind other than 0 or 1 checks the order's status in a coroutine on the
                // activity's lifecycle scope, so destroying the activity cancels it.
                if (activity.checkingOrderNo == null) {
                    activity.checkingOrderNo = payload.orderNo;
                    ActivityOrderHistoryBinding binding = activity.binding;
                    binding.progress.setVisibility(View.VISIBLE);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OrderStatusCoroutine(activity, payload, null));
                }
                return;
        }
    }
}
