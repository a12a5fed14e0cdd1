package app.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The usage upload worker that UsageReporter.startUpload launches: runs UsageReporter2.run, then lets the next worker start. */
class UploadTask(private val context: Context, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            UsageReporter2.run(context)
        } finally {
            UsageReporter.workerStarted.set(false)
        }
    }
}
