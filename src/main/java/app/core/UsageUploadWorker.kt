/*
 * Sends queued usage sessions to the server batch by batch from a coroutine, and stops at the
 * first failed or rejected report. The shared state lives in UsageReporter: workerStarted is
 * cleared when the run ends, and failureNotified lets only the first failure post a notice while
 * the flag stays set. When a run ends without failure and sessions are still pending, startUpload
 * begins a fresh upload.
 */
package app.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.auth.ReportStatus
import app.auth.ReportUsage
import app.tasks.ContextRunnable
import app.theme.ThemeManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object UsageUploadWorker {
    suspend fun run(context: Context) {
        // Set when the server response means no automatic retry should follow
        var failed = false
        try {
            // At most 20 batches go per run. The loop stops early once no sessions, token or
            // device id is left.
            for (i in 0 until 20) {
                // takeBatch yields the sessions to send as second and, as third, what
                // removeSessions needs to drop them; on SUCCESS only this batch is removed.
                val batch = UsageReporter.takeBatch(context)
                val sessions = batch.second
                if (sessions.length() == 0) break
                // The token and the device id are read again for each batch.
                val reportToken = UsageStorage.instance.getReportToken(context)
                if (reportToken.isNullOrBlank()) break
                val deviceId = ThemeManager.getDeviceId()
                if (deviceId.isBlank()) break
                val status = withContext(Dispatchers.IO) {
                    // The report runs on the IO dispatcher, and its result is read as a
                    // ReportStatus.
                    ReportUsage(deviceId, reportToken, sessions, null).invokeSuspend(Unit) as ReportStatus
                }
                when (status) {
                    ReportStatus.SUCCESS -> {
                        UsageReporter.removeSessions(context, batch.third)
                    }
                    ReportStatus.TOKEN_REJECTED -> {
                        // A rejected token discards all queued sessions and the report token, and sets
                        // failed so finally starts no new upload.
                        UsageStorage.instance.getPreferences(context).edit().remove("pending_sessions").apply()
                        UsageStorage.instance.getPreferences(context).edit().remove("report_token").apply()
                        failed = true
                        break
                    }
                    ReportStatus.FAILED -> {
                        // Notify on the main thread only once
                        if (UsageReporter.failureNotified.compareAndSet(false, true)) {
                            try {
                                // Posting may throw; the notice is then skipped, and the run still
                                // ends as failed.
                                Handler(Looper.getMainLooper()).post(ContextRunnable(context, 4))
                            } catch (_: Throwable) {
                            }
                        }
                        failed = true
                        break
                    }
                }
            }
        } catch (e: Throwable) {
            Log.e("UsageReporter", "使用统计发送异常: ${e.message}")
        } finally {
            // This is cleared in finally so a later flush can start even after an exception.
            UsageReporter.workerStarted.set(false)
            // Leftover sessions start another upload after success, an early break or an
            // exception, but never after a rejected token or a failure.
            if (!failed) {
                try {
                    // With more than 20 batches queued, the loop stops after 20 and this check
                    // starts a new upload for the rest.
                    if (UsageStorage.instance.loadPendingSessions(context).length() > 0) {
                        UsageReporter.startUpload(context)
                    }
                } catch (_: Throwable) {
                }
            }
        }
    }
}
