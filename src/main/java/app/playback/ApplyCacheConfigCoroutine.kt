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
            UsageSession(
                playZoneId = _config.playZoneId,
                title = _config.title,
                intent = _config.intent,
                sessionStart = _config.sessionStart,
                sessionEnd = _config.sessionEnd,
                duration = _config.duration,
                dur_ms = _config.dur_ms,
                completed = _config.completed,
                drag_count = _config.drag_count,
                progress_pct = _config.progress_pct,
                metadata = _config.metadata,
                timeline_id = timelineIdFromConfig,
                playback_session_id = sessionId,
                client_record_id = _config.client_record_id
            )
        )
    } catch (e: Throwable) {
        // Any failure while building or queuing the session is discarded, and the caller sees no
        // error.
        e.message
    }
}
