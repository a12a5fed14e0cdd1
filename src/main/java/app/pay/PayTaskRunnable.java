/*
 * Background job that runs one payment end to end. It obtains an order from PaymentApi, opens the
 * pay screen with PayTask.payV2, and parses the returned map into a PayResult. When that result is
 * PayPaid, it also calls pollPaid. Kind 0 creates a new order for a Plan's productId, and any
 * other kind repays an existing order number. Each throwing step ends the job with a matching
 * failure callback, and every callback here is posted through PaymentApi.runIfAlive.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;

import callbacks.ResultCallback;

import com.alipay.sdk.app.PayTask;

import java.util.Map;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class PayTaskRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    /**
     * Holds the access token: both branches pass it to PaymentApi as the token.
     */
    public final String orderString;
    /**
     * A Plan for kind 0, or the existing order number as a String for other kinds.
     */
    public final Object payload;
    public final Function1 callback;

    public PayTaskRunnable(Activity activity, String str, Object obj, Function1 function1, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.orderString = str;
        this.payload = obj;
        this.callback = function1;
    }

    @Override
    public final void run() {
        // payV2 blocks while the pay screen is open, so this runs off the UI thread. Every outcome
        // goes back through runIfAlive.
        Function1 callback = this.callback;
        Object payload = this.payload;
        String token = this.orderString;
        Activity activity = this.activity;
        switch (kind) {
            case 0: {
                Plan plan = (Plan) payload;
                ResultCallback resultCallback = (ResultCallback) callback;
                OrderPayload order;
                // PaymentException is caught apart from other exceptions so its own message can
                // reach the user. Any other failure gets PayResultCallback kind 1 with a fixed
                // message.
                try {
                    Context applicationContext = activity.getApplicationContext();
                    order = PaymentApi.createOrder(applicationContext, token, plan.productId);
                } catch (PaymentException e) {
                    PaymentApi.runIfAlive(activity, new PayErrorCallback(resultCallback, e, activity, 0));
                    return;
                } catch (Exception e) {
                    PaymentApi.runIfAlive(activity, new PayResultCallback(1, resultCallback, activity));
                    return;
                }
                String orderNo;
                Map<String, String> result;
                try {
                    orderNo = order.orderNo;
                    result = new PayTask(activity).payV2(order.orderStr, true);
                } catch (Exception e) {
                    PaymentApi.runIfAlive(activity, new PayErrorCallback(resultCallback, activity, e));
                    return;
                }
                PayResult payResult = PaymentApi.parseAlipayResult(activity, orderNo, result);
                // Only a PayPaid result triggers pollPaid. Cancelled and failed results are posted
                // straight away.
                if (payResult instanceof PayPaid) {
                    Context applicationContext = activity.getApplicationContext();
                    // The callback below is posted only after pollPaid returns, and the return
                    // value of pollPaid is not used.
                    PaymentApi.pollPaid(applicationContext, token, orderNo);
                }
                PaymentApi.runIfAlive(activity, new PayResultCallback(2, resultCallback, payResult));
                return;
            }
            default: {
                String orderNo = (String) payload;
                ResultCallback resultCallback = (ResultCallback) callback;
                String payOrderNo;
                String orderStr;
                try {
                    Context applicationContext = activity.getApplicationContext();
                    // From here on, the returned payload's order number, not the tapped one, is
                    // used for paying, parsing and polling.
                    OrderPayload order = PaymentApi.repayOrder(applicationContext, token, orderNo);
                    payOrderNo = order.orderNo;
                    orderStr = order.orderStr;
                } catch (PaymentException e) {
                    e.getMessage();
                    // Server-side failures use PayErrorCallback kind 2, which falls back to a
                    // default message when there is none. Other exceptions use
                    // PayExceptionCallback kind 0.
                    PaymentApi.runIfAlive(activity, new PayErrorCallback(resultCallback, e, activity, 2));
                    return;
                } catch (Exception e) {
                    e.getMessage();
                    PaymentApi.runIfAlive(activity, new PayExceptionCallback(resultCallback, activity, e, 0));
                    return;
                }
                Map<String, String> result;
                try {
                    result = new PayTask(activity).payV2(orderStr, true);
                    Object status = result.get("resultStatus");
                    Object memo = result.get("memo");
                    Objects.toString(status);
                    Objects.toString(memo);
                } catch (Exception e) {
                    e.getMessage();
                    // A throw from payV2 or from reading its map reports through
                    // PayExceptionCallback kind 1.
                    PaymentApi.runIfAlive(activity, new PayExceptionCallback(resultCallback, activity, e, 1));
                    return;
                }
                PayResult payResult = PaymentApi.parseAlipayResult(activity, payOrderNo, result);
                if (payResult instanceof PayPaid) {
                    Context applicationContext = activity.getApplicationContext();
                    PaymentApi.pollPaid(applicationContext, token, payOrderNo);
                }
                // PayResultCallback kinds 0 and 2 behave alike, so both branches deliver the
                // parsed result unchanged.
                PaymentApi.runIfAlive(activity, new PayResultCallback(0, resultCallback, payResult));
                return;
            }
        }
    }
}
