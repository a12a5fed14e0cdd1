/*
 * PayResult variant for a failed payment, carrying the user-facing message that
 * PaymentTaskRunnable shows as a toast. Equality and hash depend only on that message, which must
 * be non-null for hashCode.
 */
package app.pay;

public final class PayFailed extends PayResult {
    public final String message;

    public PayFailed(String str) {
        this.message = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PayFailed) || !kotlin.jvm.internal.Intrinsics.areEqual(this.message, ((PayFailed) obj).message)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return B.r_2.n("Failed(message=", this.message, ")");
    }
}
