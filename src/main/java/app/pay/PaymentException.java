/*
 * Checked exception whose message PayErrorCallback shows to the user when one is present.
 */
package app.pay;

public final class PaymentException extends Exception {
    public PaymentException(String str) {
        super(str);
    }
}
