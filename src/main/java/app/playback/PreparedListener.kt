/*
 * Reacts when the screen's MediaPlayer finishes preparing: it clears the preparing flag, starts
 * playback unless the user paused meanwhile, and refreshes the controls.
 */
package app.playback

import android.media.MediaPlayer
import com.mivotix.brainrelax.ui.acoustic.PlayerActivity

// PlayerActivity 的 MediaPlayer 准备完成监听，按 taskId 选择处理方式。
class PreparedListener(
    val activity: PlayerActivity,
    val fileName: String,
    val taskId: Int
) : MediaPlayer.OnPreparedListener {

    // Task 0: the local player is ready; it starts unless the user paused meanwhile.
    override fun onPrepared(mp: MediaPlayer) {
        // A prepare that completes after the screen closes touches nothing.
        if (activity.isDestroyed || activity.isFinishing) return
        activity.isPreparing = false
        if (!activity.pausedByUser) mp.start()
        activity.updateControls()
    }
}
