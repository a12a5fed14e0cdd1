/*
 * Suspend-function object whose invoke runs StimCloudUploader.uploadRecords with the context given
 * at construction and returns its result.
 */
package service

import android.content.Context
import app.core.StimCloudUploader
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The app start's stimulation upload: one round of StimCloudUploader.uploadRecords. */
class StimUploadTask(private val context: Context, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = StimCloudUploader.uploadRecords(context)
}
