/*
 * Wraps a Kotlin function so it can be posted as a Runnable; each run invokes the action once and
 * discards its result.
 */
package app.pay;

import kotlin.jvm.functions.Function0;

/**
 * Runs an action on the UI thread for PaymentApi.runIfAlive (kind 0).
 */
public final class UiRunnable implements Runnable {
    public final Function0 action;
    public final int kind;

    public UiRunnable(Function0 action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        action.invoke();
    }
}
