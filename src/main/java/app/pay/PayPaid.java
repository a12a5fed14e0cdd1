/*
 * PayResult variant for a completed payment, carrying the order number. Getting one makes
 * PayTaskRunnable call PaymentApi.pollPaid before it reports back.
 */
package app.pay;

public final class PayPaid extends PayResult {
    public final String orderNo;

    public PayPaid(String str) {
        this.orderNo = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PayPaid) || !kotlin.jvm.internal.Intrinsics.areEqual(this.orderNo, ((PayPaid) obj).orderNo)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.orderNo.hashCode();
    }

    public final String toString() {
        return B.r_2.n("Paid(orderNo=", this.orderNo, ")");
    }
}
