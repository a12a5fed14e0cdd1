/*
 * Deletes a finished session's decrypted cache files from the zone directory named by the record's
 * playZoneId.
 */
package app.playback

import android.content.Context
import app.core.AudioCopyManager
import app.session.PlaybackSessionRecord
import java.io.File

// 会话结束时清理该分区的解密缓存（*.dec），这些临时文件只在播放期间使用。需在 IO 线程调用。
fun prepareCacheConfig(context: Context, record: PlaybackSessionRecord) {
    val zoneDir = File(AudioCopyManager.getAudioDir(context), record.playZoneId)
    // listFiles gives null for a missing or unreadable directory, and then nothing is deleted;
    // each delete result is ignored.
    zoneDir.listFiles { f -> f.name.endsWith(".dec") }?.forEach { it.delete() }
}
