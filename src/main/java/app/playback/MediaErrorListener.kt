/*
 * Handles MediaPlayer errors for PlayerActivity, and taskId picks one of two branches. Task 0 logs
 * the error, shows the can't-play message and resets the player. Any other id works the same way,
 * with two differences. In STREAM mode it shows the network prompt instead of the error when no
 * Wi-Fi, cellular or ethernet transport is found. It also cancels preparing timeouts and clears
 * isPreparing before the reset. Both branches do nothing once the activity is destroyed or
 * finishing. Both catch anything thrown, so the callback cannot crash the app. onError returns
 * true on every path, which tells MediaPlayer the error was handled, so OnCompletionListener is
 * not called afterwards.
 */
package app.playback

import android.content.Context
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.google.crypto.tink.shaded.protobuf.V_2
import com.mivotix.brainrelax.R
import com.mivotix.brainrelax.ui.acoustic.PlayerActivity

// PlayerActivity 的 MediaPlayer 错误监听，按 taskId 选择处理方式。
class MediaErrorListener(
    val activity: PlayerActivity,
    val fileName: String,
    val taskId: Int
) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        when (taskId) {
            0 -> {
                try {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Log.e("PlayerActivity", "MediaPlayer 错误 what=${what} extra=${extra}, 文件: $fileName")
                        val errMsg = activity.getString(R.string.timeline_player_error_cannot_play_file, fileName)
                        activity.showError(errMsg)
                        activity.resetPlayer()
                        activity.updatePlayButton()
                        activity.updateStatusViews()
                    }
                } catch (e: Throwable) {
                    V_2.r("onError handler error: ", e.message, e, "PlayerActivity")
                }
                return true
            }
            else -> {
                try {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        Log.e("PlayerActivity", "MediaPlayer 错误 what=${what} extra=${extra}, 文件: $fileName")
                        if (activity.playbackMode == PlaybackMode.STREAM) {
                            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                            val network = cm.activeNetwork
                            // A null active network or null capabilities both give false. A
                            // network that lists none of these three transports also counts as
                            // offline and leads to the prompt.
                            val hasNetwork = network != null && (
                                cm.getNetworkCapabilities(network)?.let {
                                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                } == true
                            )
                            if (hasNetwork) {
                                val errMsg = activity.getString(R.string.timeline_player_error_cannot_play_file, fileName)
                                activity.showError(errMsg)
                            } else {
                                activity.showNetworkPrompt()
                            }
                        } else {
                            val errMsg = activity.getString(R.string.timeline_player_error_cannot_play_file, fileName)
                            activity.showError(errMsg)
                        }
                        // Clearing isPreparing matters for any task 7 PlayerRunnable that is still
                        // pending. That task returns at once unless isPreparing is true, so it
                        // cannot report a timeout for this failed attempt.
                        activity.cancelPreparingTimeouts()
                        activity.isPreparing = false
                        activity.resetPlayer()
                        activity.updatePlayButton()
                        activity.updateStatusViews()
                    }
                } catch (e: Throwable) {
                    V_2.r("onError handler error: ", e.message, e, "PlayerActivity")
                }
                return true
            }
        }
    }
}
