/*
 * PayResult variant for a payment the user backed out of, carrying a message. Equality and hash
 * depend only on that message. PaymentTaskRunnable shows a fixed toast for it rather than the
 * message.
 */
package app.pay;

public final class PayCancelled extends PayResult {
    public final String message;

    public PayCancelled(String str) {
        this.message = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PayCancelled) || !kotlin.jvm.internal.Intrinsics.areEqual(this.message, ((PayCancelled) obj).message)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return B.r_2.n("Cancelled(message=", this.message, ")");
    }
}
