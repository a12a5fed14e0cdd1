package app.playback

import app.core.UsageReporter
import app.core.UsageSession
import app.session.PlaybackSessionRecord
import com.mivotix.brainrelax.ui.acoustic.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 在 IO 线程准备缓存配置，随后提交本次播放会话记录；提交失败时忽略。
suspend fun applyCacheConfig(activity: PlayerActivity, _config: PlaybackSessionRecord) {
    val appContext = activity.applicationContext
    // Only prepareCacheConfig runs on Dispatchers.IO. The rest continues on the caller's
    // dispatcher.
    withContext(Dispatchers.IO) {
        prepareCacheConfig(appContext, _config)
    }
    // Reporting happens only after cache preparation returns. An exception from prepareCacheConfig
    // is outside this try, so it propagates and no session is queued.
    try {
        // 从 config 获取 playback_session_id 和 timeline_id
        val sessionId = _config.playback_session_id
        val timelineIdFromConfig = _config.timeline_id
        UsageReporter.enqueueSession(
            activity.applicationContext,
            // The player shows a zone by its id and a track by its file name; volume and pause
            // figures come in the record's metadata, one volume for both channels.
            UsageSession(
                _config.sessionStart, _config.sessionEnd, _config.duration, metric(_config, "total_seconds"), _config.progress_pct,
                _config.playZoneId, _config.playZoneId, _config.title, _config.title, metric(_config, "avg_volume"),
                metric(_config, "pause_count"), metric(_config, "pause_total_seconds"), metric(_config, "avg_volume"), metric(_config, "avg_volume")
            )
        )
    } catch (e: Throwable) {
        // Any failure while building or queuing the session is discarded, and the caller sees no
        // error.
        e.message
    }
}

private fun metric(record: PlaybackSessionRecord, key: String) = (record.metadata[key] as? Number)?.toInt() ?: 0
