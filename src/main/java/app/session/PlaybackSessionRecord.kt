package app.session

/**
 * 一次播放会话的记录，会话结束时由 PlayerActivity 生成并交给使用统计。
 * 时间为毫秒时间戳；duration 为实际播放秒数；metadata 含音量与暂停统计。
 */
data class PlaybackSessionRecord(
    val playZoneId: String,
    val title: String,
    val intent: String?,
    val sessionStart: Long,
    val sessionEnd: Long,
    val duration: Int,
    val dur_ms: Long,
    val completed: Boolean,
    val drag_count: Int,
    val progress_pct: Int,
    val metadata: Map<String, Any>,
    val timeline_id: String?,
    val playback_session_id: String,
    val client_record_id: String
)
