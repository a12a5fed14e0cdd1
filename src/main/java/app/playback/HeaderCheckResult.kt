/*
 * Holds the result of a header check and reports a missing or empty audio file on the player
 * screen. It clears the loading flag before signalling the failure.
 */
package app.playback

import app.crypto.DecryptedFile
import com.mivotix.brainrelax.R
import com.mivotix.brainrelax.ui.acoustic.PlayerActivity
import java.io.File

/** flacHeaderCheck 的结果：未加密的原文件，或可解密的加密文件；两者皆空时只有诊断文本。 */
data class HeaderCheckResult(val file: File?, val report: String, val decrypted: DecryptedFile?)

// 音频文件不存在或为空：提示错误并结束加载（主线程）。
fun handleMissingAudioFile(activity: PlayerActivity, fileName: String) {
    /**
     * A screen that is already closing gets no error and no state change.
     */
    if (activity.isDestroyed || activity.isFinishing) return
    activity.showError(activity.getString(R.string.player_file_missing, fileName))
    activity.loading = false
    activity.onLoadFailed()
}
