/*
 * Binds the order history layout to typed fields: the list container, a progress indicator and an
 * empty-state text, under a LinearLayout root. inflate builds the tree without a parent. bind
 * looks up the three children in turn and builds the object only when all three are present.
 */
package com.mivotix.brainrelax.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivotix.brainrelax.R;

/** Holds the views of the order history's layout. Instances exist only through bind(). */
public final class ActivityOrderHistoryBinding {
    public final LinearLayout orderList;
    public final ProgressBar progress;
    private final LinearLayout rootView;
    public final TextView tvOrderEmpty;

    private ActivityOrderHistoryBinding(LinearLayout rootView, LinearLayout orderList, ProgressBar progress, TextView tvOrderEmpty) {
        this.rootView = rootView;
        this.orderList = orderList;
        this.progress = progress;
        this.tvOrderEmpty = tvOrderEmpty;
    }

    public static ActivityOrderHistoryBinding inflate(LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.activity_order_history, null, false));
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /** The first view the layout lacks is named in the exception. */
    public static ActivityOrderHistoryBinding bind(View view) {
        // id always holds the lookup in progress, so the final throw names the first view that
        // came back null. With orderList missing, for example, progress and tvOrderEmpty are never
        // looked up.
        int id = R.id.orderList;
        LinearLayout orderList = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (orderList != null) {
            id = R.id.progress;
            ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, id);
            if (progress != null) {
                id = R.id.tvOrderEmpty;
                TextView tvOrderEmpty = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvOrderEmpty != null) {
                    // The root is cast only here, after all three children were found.
                    return new ActivityOrderHistoryBinding((LinearLayout) view, orderList, progress, tvOrderEmpty);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
