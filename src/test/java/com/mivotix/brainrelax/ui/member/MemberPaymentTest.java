/*
 * Buys a membership plan in the member center and pays an old order again from the order history,
 * against a backend stub. setUp logs a phone in on the stub and keeps the access token. That token
 * both signs the test's own HTTP calls and is saved into AuthStore for screens that must appear
 * signed in. PayTask.testPayment stands in for the user's answer in the payment sheet and is
 * cleared before and after each test. Results are read from the buttons, toasts, dialogs and
 * member status, and from the order list the server reports.
 */
package com.mivotix.brainrelax.ui.member;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.auth.AuthStore;
import app.pay.PaymentApi;

import com.alipay.sdk.app.PayTask;
import com.mivotix.brainrelax.R;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendRule;
import server.BackendServer;

/** Buying a plan in the member center and paying an order again from the history, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class MemberPaymentTest {
    /**
     * Starts the backend stub before each test and stops it afterwards, so orders and sessions do
     * not leak between tests.
     */
    @Rule public final BackendRule backend = new BackendRule();
    private BackendServer server;
    private Application app;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = backend.getServer();
        app = RuntimeEnvironment.getApplication();
        // The static hook is cleared in both setUp and tearDown, so a payment answer set in one
        // test never reaches the next one.
        PayTask.testPayment = null;
        post("/auth/sms/send", new JSONObject().put("phone", "13812345678").put("ticket", "t").put("rand_str", "r"));
        // The SMS code has to be read from the stub after the send request and before the login
        // request.
        token = post("/auth/login", new JSONObject().put("phone", "13812345678").put("code", server.lastSmsCode("13812345678"))).getString("access_token");
    }

    @After
    public void tearDown() {
        PayTask.testPayment = null;
    }

    private JSONObject post(String path, JSONObject body) throws Exception {
        Request request = new Request.Builder().url(server.url() + path).header("Authorization", "Bearer " + token)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        // The try-with-resources block closes the response once its body has been read in full.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    private JSONArray serverOrders() throws Exception {
        // The server's order list is used to check what the screen really created and whether it
        // is marked paid.
        return post("/api/pay/orders", new JSONObject()).getJSONArray("orders");
    }

    /** Lets the payment worker, coroutines and posted UI work run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Each round first waits for an empty task on the payment executor, giving queued payment
        // work its turn, then runs the main looper. There are at most 200 rounds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            PaymentApi.executor.submit(() -> { }).get();
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Unlike a quiet timeout, this fails the test when the condition never held.
        assertTrue(condition.getAsBoolean());
    }

    private MemberCenterActivity signedInCenter() throws Exception {
        // Only the token is stored. The screen is expected to fill in the member status from the
        // server.
        AuthStore.INSTANCE.saveSession(app, token, null, null);
        MemberCenterActivity activity = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        // An empty status means the first server reply has not been shown yet.
        waitFor(() -> activity.binding.tvMemberStatus.getText().length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void uncheckedAgreementOnlyShowsTheToast() throws Exception {
        MemberCenterActivity activity = signedInCenter();
        assertEquals("尚未开通会员", activity.binding.tvMemberStatus.getText().toString());
        activity.binding.btnMemberPay.performClick();
        // A condition that is always true makes a single round, which is enough to show that
        // nothing asynchronous was started.
        waitFor(() -> true);
        assertEquals("请先阅读并同意会员服务协议", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.binding.btnMemberPay.isEnabled());
        // The server having no orders shows that the unticked agreement stopped the purchase
        // before any request was sent.
        assertEquals(0, serverOrders().length());
    }

    @Test
    public void anUnpaidAnswerShowsTheCancelToastAndFreesTheButton() throws Exception {
        MemberCenterActivity activity = signedInCenter();
        activity.binding.cbMemberAgree.setChecked(true);
        activity.binding.btnMemberPay.performClick();
        // The button is disabled and relabelled as soon as it is clicked, before any reply
        // arrives.
        assertFalse(activity.binding.btnMemberPay.isEnabled());
        assertEquals("支付处理中…", activity.binding.btnMemberPay.getText().toString());
        waitFor(() -> activity.binding.btnMemberPay.isEnabled());
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        // With no payment hook set, the test expects the cancel toast and the button's original
        // label with the default plan's price of ¥48.00.
        assertEquals("立即开通 ¥48.00", activity.binding.btnMemberPay.getText().toString());
        JSONArray orders = serverOrders();
        assertEquals(1, orders.length());
        assertEquals("vip_quarter", orders.getJSONObject(0).getString("productId"));
        // The order is still created on the server and stays unpaid.
        assertFalse(orders.getJSONObject(0).getBoolean("paid"));
    }

    @Test
    public void aPaidOrderShowsTheSuccessDialogAndRefreshesTheMemberState() throws Exception {
        // The test plays the user who pays and the billing platform that tells the server
        PayTask.testPayment = orderStr -> {
            // The order string starts with the order number, so "out_trade_no=X&rest" gives "X".
            // Marking it paid on the stub before answering means the later status refresh sees it
            // paid.
            server.markPaid(orderStr.substring("out_trade_no=".length(), orderStr.indexOf('&')));
            return "9000";
        };
        MemberCenterActivity activity = signedInCenter();
        // Checks the radio button whose id is 1. The success dialog then names the monthly plan.
        activity.binding.rgMemberPlans.check(1);
        activity.binding.cbMemberAgree.setChecked(true);
        activity.binding.btnMemberPay.performClick();
        // Waits for both the success dialog and the refreshed status, since they arrive
        // separately.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && activity.binding.tvMemberStatus.getText().toString().startsWith("会员有效期至"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您已成功开通月度会员", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(serverOrders().getJSONObject(0).getBoolean("paid"));
    }

    @Test
    public void withoutATokenTheFailureShowsAtOnce() throws Exception {
        MemberCenterActivity activity = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        activity.binding.cbMemberAgree.setChecked(true);
        activity.binding.btnMemberPay.performClick();
        // Without a saved token the failure toast shows at once and the button is never disabled.
        assertEquals("请先登录后再开通会员", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.binding.btnMemberPay.isEnabled());
        waitFor(() -> "登录后可开通会员".equals(activity.binding.tvMemberStatus.getText().toString()));
    }

    @Test
    public void theHistoryPaysAnOrderAgainAndChecksItsStatus() throws Exception {
        // Both orders are created directly on the server. The year order is created second, so it
        // is the newest.
        String first = post("/api/pay/create_order", new JSONObject().put("productId", "vip_month")).getString("orderNo");
        String second = post("/api/pay/create_order", new JSONObject().put("productId", "vip_year")).getString("orderNo");
        MemberCenterActivity center = signedInCenter();
        center.binding.tvMemberOrders.performClick();
        // The history is built from the intent that the center just started.
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        waitFor(() -> history.binding.orderList.getChildCount() == 2);
        // Newest first: the year order, then the month order
        View yearRow = history.binding.orderList.getChildAt(0);
        assertEquals("¥168.00", ((TextView) yearRow.findViewById(R.id.tvOrderAmount)).getText().toString());

        // Pay the year order again: confirm dialog, then the billing answer that it is paid
        PayTask.testPayment = orderStr -> {
            server.markPaid(second);
            return "9000";
        };
        yearRow.findViewById(R.id.btnOrderRepay).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认继续支付该订单？金额：¥168.00", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // payingOrderNo is cleared only after the payment has finished and the row shows the paid
        // status.
        waitFor(() -> history.payingOrderNo == null && "已支付".equals(text(history, R.id.tvOrderStatus)));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The history reports RESULT_OK so that the screen which opened it can refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());

        // The month order, paid behind the app's back, is found paid by a status check
        server.markPaid(first);
        View monthRow = history.binding.orderList.getChildAt(1);
        assertEquals("待支付", ((TextView) monthRow.findViewById(R.id.tvOrderStatus)).getText().toString());
        monthRow.findViewById(R.id.btnOrderCheck).performClick();
        // A different view at position 1 shows that the list was rebuilt after the check.
        waitFor(() -> history.checkingOrderNo == null && history.binding.orderList.getChildAt(1) != monthRow);
        assertEquals("订单已支付", ShadowToast.getTextOfLatestToast());
        assertEquals("已支付", ((TextView) history.binding.orderList.getChildAt(1).findViewById(R.id.tvOrderStatus)).getText().toString());
    }
}
