/*
 * Uploads locally stored stimulation records in batches and remembers which record ids were
 * accepted. The accepted ids live as a string set in the "stim_upload" preferences. uploadRecords
 * reads that set and picks up to 50 database records whose ids are absent. It serializes them into
 * a JSON array and passes it, with a device id and report token, to ReportSessions. Only a SUCCESS
 * status adds the batch's ids to the set, so any other outcome leaves those records to be sent
 * again on a later call.
 */
package app.core

import android.content.Context
import android.util.Log
import app.auth.ReportSessions
import app.auth.ReportStatus
import app.theme.ThemeManager
import com.mivotix.brainrelax.ui.electro.StimRecordDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object StimCloudUploader {
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others launched here.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 加载已上报记录ID集 */
    fun loadReportedIds(context: Context): MutableSet<String> {
        val prefs = context.applicationContext.getSharedPreferences("stim_upload", Context.MODE_PRIVATE)
        val json = prefs.getStringSet("cloud_reported_ids", emptySet()) ?: emptySet()
        // Copied because the set returned by getStringSet must not be modified in place.
        return json.toMutableSet()
    }

    /** 上传一轮记录，最多50条 */
    suspend fun uploadRecords(context: Context) {
        try {
            val db = StimRecordDatabase.getInstance(context)
            val dao = db.stimRecordDao()
            val reportedIds = loadReportedIds(context)
            val allRecords = dao.getAll()
            // Ids are compared as strings. With 120 unreported records, the first 50 in getAll
            // order are sent.
            val toUpload = allRecords.filter { !reportedIds.contains(it.id.toString()) }.take(50)
            if (toUpload.isEmpty()) return
            val deviceId = ThemeManager.getDeviceId()
            // Without a token nothing is sent or marked.
            val reportToken = UsageStorage.instance.getReportToken(context) ?: return
            val recordsArr = JSONArray()
            for (r in toUpload) {
                recordsArr.put(JSONObject().apply {
                    put("start_time", r.startTime)
                    put("end_time", r.endTime)
                    put("duration_seconds", r.durationSeconds)
                    put("planned_seconds", r.plannedSeconds)
                    put("mode", r.mode)
                    put("amp", r.amp)
                    put("open_time", r.openTime)
                    put("close_time", r.closeTime)
                    put("frequency", r.frequency)
                    put("pulse_width", r.pulseWidth)
                    put("completed", r.completed)
                })
            }
            val status = withContext(Dispatchers.IO) {
                ReportSessions(deviceId, reportToken, recordsArr, null).invokeSuspend(Unit) as ReportStatus
            }
            when (status) {
                ReportStatus.SUCCESS -> {
                    // 标记为已上报
                    val latestIds = loadReportedIds(context)
                    latestIds.addAll(toUpload.map { it.id.toString() })
                    val prefs = context.applicationContext.getSharedPreferences("stim_upload", Context.MODE_PRIVATE)
                    prefs.edit().putStringSet("cloud_reported_ids", latestIds).apply()
                }
                // A rejected token or a failure marks nothing, so those records are retried on a later call.
                ReportStatus.TOKEN_REJECTED -> {
                }
                ReportStatus.FAILED -> {
                }
            }
        } catch (e: Throwable) {
            // Only the message is logged, and no ids are marked.
            Log.e("StimCloud", "电刺激上报异常: ${e.message}")
        }
    }
}
