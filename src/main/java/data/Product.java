/*
 * Immutable value that OrderHistoryActivity builds from each order entry and hands to
 * OrderClickListener. The fields are final and set only in the constructor.
 */
package data;

/**
 * One order of the user's order history as the payment server lists it: its number, the amount
 * (yuan, as text) and whether it is paid.
 */
public final class Product {
    public final String orderNo;
    public final String amount;
    public final boolean paid;

    public Product(String orderNo, String amount, boolean paid) {
        this.orderNo = orderNo;
        this.amount = amount;
        this.paid = paid;
    }
}
