/*
 * Coroutine body that checks one order's payment status and reports it on the order history
 * screen. The request runs on the IO dispatcher through withContext, and any exception is caught
 * and returned as the value. Back in the caller's context, it clears the activity's checking
 * state, shows a toast and reloads the orders. invoke makes a fresh copy through create before
 * running it.
 */
package app.pay;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.auth.AuthStore;
import com.mivotix.brainrelax.R;
import com.mivotix.brainrelax.ui.member.OrderHistoryActivity;
import data.Product;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

/**
 * Coroutine body that asks the payment server whether one order of the history is paid, off the
 * main thread, then shows the answer and reloads the list.
 */
public final class OrderStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OrderHistoryActivity activity;
    public final Product product;
    /**
     * 0 before the request has started and 1 once it has; on resumption the request step is
     * skipped.
     */
    public int label;

    public OrderStatusCoroutine(OrderHistoryActivity orderHistoryActivity, Product product, Continuation continuation) {
        super(2, continuation);
        this.activity = orderHistoryActivity;
        this.product = product;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((OrderStatusCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new OrderStatusCoroutine(this.activity, this.product, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        OrderHistoryActivity activity = this.activity;
        // A resumption with a failure rethrows here instead of reaching the UI step.
        kotlin.ResultKt.throwOnFailure(result);
        if (this.label == 0) {
            this.label = 1;
            Context context = activity.getApplicationContext();
            String token = AuthStore.INSTANCE.getAccessToken(context);
            // Gives the server's answer, or the exception that stopped the request
            Function2<Object, Object, Object> check = (scope, continuation) -> {
                try {
                    return new JSONObject(PaymentApi.checkStatus(context, token, this.product.orderNo));
                } catch (Exception e) {
                    return e;
                }
            };
            // This instance is the continuation, so a suspension resumes invokeSuspend with label
            // 1 and the withContext value as result.
            result = BuildersKt.withContext(Dispatchers.getIO(), check, this);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        // These steps run for every outcome, so the progress indicator hides even after a failure.
        activity.checkingOrderNo = null;
        activity.binding.progress.setVisibility(View.GONE);
        if (result instanceof JSONObject && ((JSONObject) result).optInt("code", -1) == 0) {
            Toast.makeText(activity, ((JSONObject) result).optBoolean("paid") ? R.string.order_status_paid : R.string.order_status_unpaid, Toast.LENGTH_SHORT).show();
        } else {
            // A missing code counts as -1 and so as a failure, and a null exception message is
            // shown as null through String.valueOf.
            String message = result instanceof Exception ? ((Exception) result).getMessage() : ((JSONObject) result).optString("message");
            Toast.makeText(activity, activity.getString(R.string.order_status_failed, String.valueOf(message)), Toast.LENGTH_SHORT).show();
        }
        activity.loadOrders();
        return kotlin.Unit.INSTANCE;
    }
}
