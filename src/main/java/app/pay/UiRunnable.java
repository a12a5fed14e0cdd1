package app.pay;

import func.Action;

/**
 * Runs an action on the UI thread for PaymentApi.runIfAlive (kind 0).
 */
public final class UiRunnable implements Runnable {
    public final Action action;
    public final int kind;

    public UiRunnable(Action action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        action.invoke();
    }
}
