/*
 * Binds the member center layout, whose root is a LinearLayout, to typed fields. inflate creates
 * the view tree without a parent, and bind looks up the six child views by id. Each check is
 * nested inside the previous one, and the object is built only when all six views are present.
 * Otherwise control falls through to a single throw.
 */
package com.mivotix.brainrelax.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivotix.brainrelax.R;

/** Holds the views of the member center's layout. Instances exist only through bind(). */
public final class ActivityMemberCenterBinding {
    public final TextView btnMemberBack;
    public final Button btnMemberPay;
    public final CheckBox cbMemberAgree;
    public final RadioGroup rgMemberPlans;
    /**
     * The root stays private behind getRoot, while the six child views are public for direct use.
     */
    private final LinearLayout rootView;
    public final TextView tvMemberOrders;
    public final TextView tvMemberStatus;

    private ActivityMemberCenterBinding(LinearLayout rootView, TextView btnMemberBack, Button btnMemberPay, CheckBox cbMemberAgree, RadioGroup rgMemberPlans, TextView tvMemberOrders, TextView tvMemberStatus) {
        this.rootView = rootView;
        this.btnMemberBack = btnMemberBack;
        this.btnMemberPay = btnMemberPay;
        this.cbMemberAgree = cbMemberAgree;
        this.rgMemberPlans = rgMemberPlans;
        this.tvMemberOrders = tvMemberOrders;
        this.tvMemberStatus = tvMemberStatus;
    }

    public static ActivityMemberCenterBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent the root's XML layout parameters are not applied until the caller
        // attaches getRoot.
        return bind(layoutInflater.inflate(R.layout.activity_member_center, null, false));
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /** The first view the layout lacks is named in the exception. */
    public static ActivityMemberCenterBinding bind(View view) {
        // id is reassigned just before each lookup, so when a check fails it still holds the id
        // that was not found. For example, a layout without rgMemberPlans reaches the throw with
        // id equal to R.id.rgMemberPlans, and the later lookups never run.
        int id = R.id.btnMemberBack;
        TextView btnMemberBack = (TextView) ViewBindings.findChildViewById(view, id);
        if (btnMemberBack != null) {
            id = R.id.btnMemberPay;
            Button btnMemberPay = (Button) ViewBindings.findChildViewById(view, id);
            if (btnMemberPay != null) {
                id = R.id.cbMemberAgree;
                CheckBox cbMemberAgree = (CheckBox) ViewBindings.findChildViewById(view, id);
                if (cbMemberAgree != null) {
                    id = R.id.rgMemberPlans;
                    RadioGroup rgMemberPlans = (RadioGroup) ViewBindings.findChildViewById(view, id);
                    if (rgMemberPlans != null) {
                        id = R.id.tvMemberOrders;
                        TextView tvMemberOrders = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvMemberOrders != null) {
                            id = R.id.tvMemberStatus;
                            TextView tvMemberStatus = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvMemberStatus != null) {
                                // The root is cast only after all six children are found, so a
                                // missing child is reported before a root of the wrong type.
                                return new ActivityMemberCenterBinding((LinearLayout) view, btnMemberBack, btnMemberPay, cbMemberAgree, rgMemberPlans, tvMemberOrders, tvMemberStatus);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
