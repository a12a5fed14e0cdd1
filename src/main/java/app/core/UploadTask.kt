/*
 * Adapts UsageUploadWorker.run to the block type that launch takes; the scope argument is ignored
 * and the stored context is passed on.
 */
package app.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The usage upload worker that UsageReporter.startUpload launches: UsageUploadWorker.run, which lets the next worker start when it ends. */
class UploadTask(private val context: Context, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = UsageUploadWorker.run(context)
}
