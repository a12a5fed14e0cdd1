/*
 * Member center screen. It fills a radio group with one button per PlanDefaults plan, keeps the
 * chosen plan in the plan field and mirrors it on the pay button. Back, pay and the agreement box
 * are handled by MemberPayClickListener and ToggleListener, which are given this activity and a
 * kind number. The member status is fetched on PaymentApi.executor and handed back through
 * PaymentApi.runIfAlive. It is loaded again when the order history returns RESULT_OK.
 */
package com.mivotix.brainrelax.ui.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import app.auth.AuthStore;
import app.pay.MemberPayClickListener;
import app.pay.PaymentApi;
import app.pay.Plan;
import app.pay.PlanDefaults;
import app.pay.ToggleListener;

import com.mivotix.brainrelax.R;
import com.mivotix.brainrelax.databinding.ActivityMemberCenterBinding;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 会员中心: the plans, the signed-in member's state, paying for the chosen plan once the agreement
 * box is checked, and the way to the order history.
 */
public final class MemberCenterActivity extends AppCompatActivity {
    /** Compose's stability marker of this class, which compiled callers read. */
    public static final int stability = 8;
    /**
     * Created in onCreate. The public methods below read it, so they must not run before onCreate.
     */
    public ActivityMemberCenterBinding binding;
    public Plan plan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMemberCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        List<Plan> plans = PlanDefaults.INSTANCE.plans;
        // Requires at least one plan. Starts on the first plan, and the loop moves it to the last
        // plan marked recommended, if any.
        plan = plans.get(0);
        for (int i = 0; i < plans.size(); i++) {
            Plan each = plans.get(i);
            RadioButton button = new RadioButton(this);
            // Ids 1..n stand for the plans in their order
            button.setId(i + 1);
            // For example, a plan of 2990 cents reads as its name, two spaces, the price symbol
            // with 29.90, then the period text.
            button.setText(each.resolveName(this) + "  " + price(each.priceCents) + getString(each.periodRes));
            binding.rgMemberPlans.addView(button);
            if (each.recommended) {
                plan = each;
            }
        }
        // checkedId - 1 turns the button id back into a plan index. The first renderPlan's check()
        // lands here once, and the repeated check() of the same id does nothing, so there is no
        // loop.
        binding.rgMemberPlans.setOnCheckedChangeListener((group, checkedId) -> renderPlan(plans.get(checkedId - 1)));
        binding.btnMemberBack.setOnClickListener(new MemberPayClickListener(this, 0));
        binding.btnMemberPay.setOnClickListener(new MemberPayClickListener(this, 1));
        binding.cbMemberAgree.setOnCheckedChangeListener(new ToggleListener(this, 0));
        // Started for a result under OrderHistoryActivity.REQUEST_CODE, the code that
        // onActivityResult tests.
        binding.tvMemberOrders.setOnClickListener(view -> startActivityForResult(new Intent(this, OrderHistoryActivity.class), OrderHistoryActivity.REQUEST_CODE));
        renderPlan(plan);
        refreshPayState();
        loadMemberInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An order paid in the history changes the member state
        if (requestCode == OrderHistoryActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            loadMemberInfo();
        }
    }

    private String price(int cents) {
        // Locale.ROOT keeps a dot as the decimal mark in every locale. For example, 1990 cents
        // gives 19.90 and 5 cents gives 0.05.
        return getString(R.string.member_price_symbol) + String.format(Locale.ROOT, "%.2f", cents / 100.0);
    }

    /** Selects the plan and shows its price on the pay button; any thread may call it. */
    public void renderPlan(Plan plan) {
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, so
        // writes to the plan field and the views here happen on the main thread.
        runOnUiThread(() -> {
            this.plan = plan;
            // indexOf + 1 gives the radio id. A plan outside the list would give 0, an id that no
            // button has.
            binding.rgMemberPlans.check(PlanDefaults.INSTANCE.plans.indexOf(plan) + 1);
            // The pay button shows the plan's status text, a space, and the same price format as
            // the radio labels.
            binding.btnMemberPay.setText(getString(plan.statusRes) + " " + price(plan.priceCents));
        });
    }

    /** The pay button looks active only while the agreement box is checked (tapping it unchecked tells why). */
    public void refreshPayState() {
        // Only the alpha changes, not the enabled state, so taps still reach
        // MemberPayClickListener.
        binding.btnMemberPay.setAlpha(binding.cbMemberAgree.isChecked() ? 1f : 0.5f);
    }

    /** Shows the signed-in member's state from the payment server; any thread may call it. */
    public void loadMemberInfo() {
        // The context and token are read on the calling thread, and the background task uses only
        // these two.
        Context context = getApplicationContext();
        String token = AuthStore.INSTANCE.getAccessToken(context);
        PaymentApi.executor.execute(() -> {
            String text;
            // A null token means nobody is signed in, and no request is made.
            if (token == null) {
                text = getString(R.string.member_status_guest);
            } else {
                try {
                    // A blocking POST on the executor thread. Any exception, from the network or
                    // the JSON, becomes the error text instead of escaping the task.
                    JSONObject info = PaymentApi.postForJson(context, token, "/api/member/info");
                    // A missing member flag counts as not a member. A missing expireAt shows as an
                    // empty string.
                    text = info.optBoolean("member") ? getString(R.string.member_status_active, info.optString("expireAt")) : getString(R.string.member_status_none);
                } catch (Exception e) {
                    // String.valueOf prints a null exception message as "null" instead of failing.
                    text = getString(R.string.member_status_error, String.valueOf(e.getMessage()));
                }
            }
            // text is assigned in several branches, so an effectively final copy is needed for the
            // lambda.
            String shown = text;
            // The label is set through runIfAlive with this activity. The callback must return a
            // value, so it returns null.
            PaymentApi.runIfAlive(this, () -> {
                binding.tvMemberStatus.setText(shown);
                return null;
            });
        });
    }
}
