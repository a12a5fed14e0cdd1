/*
 * Order history screen. loadOrders fetches the signed-in user's orders on PaymentApi.executor and
 * turns each JSON entry into a Product. showOrders then rebuilds the rows through
 * PaymentApi.runIfAlive. Each unpaid row gets a pay-again button and a status-check button, both
 * handled by OrderClickListener with kinds 0 and 2. While payingOrderNo or checkingOrderNo is set,
 * a reload leaves the progress bar showing.
 */
package com.mivotix.brainrelax.ui.member;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.AuthStore;
import app.pay.OrderClickListener;
import app.pay.PaymentApi;

import com.mivotix.brainrelax.R;
import com.mivotix.brainrelax.databinding.ActivityOrderHistoryBinding;

import data.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订单: the signed-in user's orders, newest first. An unpaid one can be paid again (after a
 * confirm dialog) or have its status checked with the server; one of each runs at a time.
 */
public final class OrderHistoryActivity extends AppCompatActivity {
    /** The member center opens this screen for a result: RESULT_OK once an order got paid. */
    public static final int REQUEST_CODE = 2001;
    public ActivityOrderHistoryBinding binding;
    /**
     * The order being paid again and the order being checked. While either is non-null, showOrders
     * does not hide the progress bar.
     */
    public String payingOrderNo;
    public String checkingOrderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOrderHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Every creation, including one after rotation, reloads the orders from the server.
        loadOrders();
    }

    /** Loads the orders from the payment server into the list. */
    public void loadOrders() {
        Context context = getApplicationContext();
        String token = AuthStore.INSTANCE.getAccessToken(context);
        // Touches a view before switching threads, so loadOrders must be called on the main
        // thread.
        binding.progress.setVisibility(View.VISIBLE);
        PaymentApi.executor.execute(() -> {
            // Stays empty when there is no token or the request fails, so the empty-state label
            // can carry the error.
            List<Product> orders = new ArrayList<>();
            String error = null;
            if (token == null) {
                error = getString(R.string.pay_need_login_order);
            } else {
                try {
                    // A response without an orders array throws and is reported the same way as a
                    // network failure.
                    JSONArray list = PaymentApi.postForJson(context, token, "/api/pay/orders").getJSONArray("orders");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject order = list.getJSONObject(i);
                        // orderNo is required. amount stays text, empty when absent, and a missing
                        // paid flag means unpaid.
                        orders.add(new Product(order.getString("orderNo"), order.optString("amount"), order.optBoolean("paid")));
                    }
                } catch (Exception e) {
                    error = getString(R.string.order_load_failed, String.valueOf(e.getMessage()));
                }
            }
            // error is reassigned in branches, so an effectively final copy is captured by the
            // lambda.
            String shownError = error;
            PaymentApi.runIfAlive(this, () -> {
                showOrders(orders, shownError);
                return null;
            });
        });
    }

    private void showOrders(List<Product> orders, String error) {
        // Keeps the progress bar up while a payment or status check is still running, so a reload
        // does not hide its indicator.
        if (payingOrderNo == null && checkingOrderNo == null) {
            binding.progress.setVisibility(View.GONE);
        }
        // The empty label doubles as the error label and shows only when there are no rows. A
        // failed load shows the error, and an empty success shows order_empty.
        binding.tvOrderEmpty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvOrderEmpty.setText(error != null ? error : getString(R.string.order_empty));
        // Rows are rebuilt from scratch on every load, and their old listeners go with them.
        binding.orderList.removeAllViews();
        for (Product product : orders) {
            // Inflated against the list so that it gets the list's layout params, but not attached
            // yet. It is added after its buttons are wired.
            View row = getLayoutInflater().inflate(R.layout.item_order, binding.orderList, false);
            ((TextView) row.findViewById(R.id.tvOrderNo)).setText(getString(R.string.order_no, product.orderNo));
            ((TextView) row.findViewById(R.id.tvOrderAmount)).setText(getString(R.string.member_price_symbol) + product.amount);
            ((TextView) row.findViewById(R.id.tvOrderStatus)).setText(product.paid ? R.string.order_paid : R.string.order_unpaid);
            View repay = row.findViewById(R.id.btnOrderRepay);
            View check = row.findViewById(R.id.btnOrderCheck);
            // Paid orders get neither button.
            repay.setVisibility(product.paid ? View.GONE : View.VISIBLE);
            check.setVisibility(product.paid ? View.GONE : View.VISIBLE);
            // The kind numbers 0 (pay again) and 2 (check status) tell the shared
            // OrderClickListener class which action a tap means.
            repay.setOnClickListener(new OrderClickListener(this, product, 0));
            check.setOnClickListener(new OrderClickListener(this, product, 2));
            binding.orderList.addView(row);
        }
    }
}
