/*
 * Immutable pair of an order number and the order string that PayTask.payV2 opens, as returned by
 * PaymentApi.createOrder and repayOrder. Equality and hashing use both fields.
 */
package app.pay;

public final class OrderPayload {
    public final String orderNo;
    public final String orderStr;

    public OrderPayload(String str, String str2) {
        this.orderNo = str;
        this.orderStr = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OrderPayload)) {
            return false;
        }
        OrderPayload orderPayload = (OrderPayload) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.orderNo, orderPayload.orderNo) || !kotlin.jvm.internal.Intrinsics.areEqual(this.orderStr, orderPayload.orderStr)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // equals tolerates nulls through Intrinsics.areEqual, but this hash dereferences both
        // fields, so both must be non-null before hashing.
        return this.orderStr.hashCode() + (this.orderNo.hashCode() * 31);
    }

    public final String toString() {
        return "OrderPayload(orderNo=" + this.orderNo + ", orderStr=" + this.orderStr + ")";
    }
}
