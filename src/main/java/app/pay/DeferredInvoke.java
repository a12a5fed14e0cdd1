/*
 * Wraps a Kotlin Function0 as a Runnable so it can be posted or executed. run invokes the action
 * once per call, and both kind branches do exactly the same thing.
 */
package app.pay;

import kotlin.jvm.functions.Function0;

public final class DeferredInvoke implements Runnable {
    public final int kind;
    public final Function0 action;

    public DeferredInvoke(Function0 function0, int kind) {
        this.kind = kind;
        this.action = function0;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                this.action.invoke();
                return;
            }
            default: {
                this.action.invoke();
                return;
            }
        }
    }
}
