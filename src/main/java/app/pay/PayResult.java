package app.pay;

/**
 * A payment's outcome: PayPaid, PayCancelled or PayFailed.
 */
public abstract class PayResult {
}
