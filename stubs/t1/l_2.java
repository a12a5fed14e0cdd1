/*
 * Stub: the shortened name of emoji2's background loader callback: it hands the outcome on to the
 * loader's callback and then shuts the loading executor down.
 */
package t1;

import java.util.concurrent.ThreadPoolExecutor;

public final class l_2 extends h2.a_2 {
    public final h2.a_2 callback;
    public final ThreadPoolExecutor executor;

    public l_2(h2.a_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    /**
     * Receives no metadata; emoji2's callback gets the loaded MetadataRepo and passes it on.
     */
    @Override
    public void onInitialized() {
        try {
            callback.onInitialized();
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void C(Throwable throwable) {
        try {
            callback.C(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
