/*
 * Ties a dialog button to one order. A tap builds an OrderClickListener from the product and
 * activity and runs its click.
 */
package dialogs;

import android.content.DialogInterface;

import app.pay.OrderClickListener;
import com.mivotix.brainrelax.ui.member.OrderHistoryActivity;
import data.Product;

/** The confirm button of the order history's pay-again dialog: every kind pays the order again. */
public final class OrderDialogListener implements DialogInterface.OnClickListener {
    public final OrderHistoryActivity activity;
    public final Product product;
    public final int kind;

    public OrderDialogListener(OrderHistoryActivity activity, Product product, int kind) {
        this.activity = activity;
        this.product = product;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null view is passed, so that click path must not use its view argument.
        new OrderClickListener(this.product, this.activity).onClick(null);
    }
}
