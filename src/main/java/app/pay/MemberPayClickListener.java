/*
 * Handles clicks on the member screen according to which: 0 closes the activity, and any other
 * value starts a payment for the activity's current plan. The payment starts only once the
 * agreement box is ticked; the work runs on PaymentApi's worker thread and the outcome goes to a
 * ResultCallback.
 */
package app.pay;

import callbacks.ResultCallback;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.auth.AuthStore;
import com.mivotix.brainrelax.databinding.ActivityMemberCenterBinding;
import com.mivotix.brainrelax.ui.member.MemberCenterActivity;
import kotlin.text.StringsKt;

public final class MemberPayClickListener implements View.OnClickListener {

    public final int which;
    public final MemberCenterActivity activity;

    public MemberPayClickListener(MemberCenterActivity memberCenterActivity, int which) {
        this.which = which;
        this.activity = memberCenterActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.which) {
            case 0:
                int stability = MemberCenterActivity.stability;
                this.activity.finish();
                break;
            default:
                MemberCenterActivity memberCenterActivity = this.activity;
                ActivityMemberCenterBinding binding = memberCenterActivity.binding;
                // An unticked agreement only shows a short toast and leaves the button untouched.
                if (!binding.cbMemberAgree.isChecked()) {
                    Toast.makeText(memberCenterActivity, 2131887211, Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    // The plan is read once here, so later changes to the activity's plan field do
                    // not alter this payment.
                    Plan plan = memberCenterActivity.plan;
                    ActivityMemberCenterBinding buttonBinding = memberCenterActivity.binding;
                    // The button is disabled and relabelled before any request so further taps
                    // cannot start a second payment.
                    buttonBinding.btnMemberPay.setEnabled(false);
                    ActivityMemberCenterBinding textBinding = memberCenterActivity.binding;
                    textBinding.btnMemberPay.setText(memberCenterActivity.getString(2131887398));
                    ResultCallback callback = new ResultCallback(memberCenterActivity, plan, 1);
                    Context applicationContext = memberCenterActivity.getApplicationContext();
                    String accessToken = AuthStore.INSTANCE.getAccessToken(applicationContext);
                    // A null or blank token skips the network and reports failure straight away on
                    // the click's thread.
                    if (accessToken != null && !StringsKt.isBlank(accessToken)) {
                        // The single-thread executor runs payment tasks one at a time in
                        // submission order.
                        PaymentApi.executor.execute(new PayTaskRunnable(memberCenterActivity, accessToken, plan, callback, 0));
                        break;
                    } else {
                        String string = memberCenterActivity.getString(2131887410);
                        callback.invoke(new PayFailed(string));
                        break;
                    }
                }
        }
    }
}
