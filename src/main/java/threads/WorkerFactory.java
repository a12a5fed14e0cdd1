/*
 * Names every thread it creates pay-worker. Other settings, such as daemon status and priority,
 * follow the thread that calls newThread.
 */
package threads;

import java.util.concurrent.ThreadFactory;

/**
 * Thread factory of PaymentApi's single payment worker (kind 1).
 */
public final class WorkerFactory implements ThreadFactory {
    public final int kind;

    public WorkerFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "pay-worker");
    }
}
