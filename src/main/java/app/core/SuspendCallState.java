/*
 * Suspension frame for StimCloudUploader.uploadRecords: its fields hold the call's locals across a
 * suspension. On resume it stores the result and calls uploadRecords again with itself, so the
 * function continues from its saved label.
 */
package app.core;

import android.content.Context;

import java.util.Collection;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** 协程状态机, 包含调用方恢复协程所需的全部状态 */
public final class SuspendCallState extends ContinuationImpl {
    public Collection descending;
    public Context context;
    public Object result;
    public StimCloudUploader owner;
    public int label;

    public Object invokeSuspend(Object obj) {
        int i = label;
        // Setting the sign bit is Kotlin's marker that this frame is being resumed rather than
        // passed in by a new call.
        label = 0x80000000 | i;
        result = obj;
        StimCloudUploader instance = StimCloudUploader.INSTANCE;
        return instance.uploadRecords(null, this);
    }

    public SuspendCallState(Continuation continuation) {
        super(continuation);
    }
}
