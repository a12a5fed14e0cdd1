/*
 * Runs one of a fixed set of PlayerActivity tasks chosen by taskId, so one Runnable type covers
 * many jobs. These are progress ticks, volume polling, finishing, service shutdown, animation
 * start, prompts and prepare timeouts. Task 9 and any unknown id advance progress, and the
 * three-argument constructor always builds task 9. Tasks 11, 4, 2, 3, 7 and 8 first check that the
 * activity is neither destroyed nor finishing, so a late callback during teardown does nothing.
 * Tasks 6, 7 and 8 work together through the activity flags isPreparing, playWhenReady,
 * pausedByUser, waitingForPrepare and servicePlaybackReady.
 */
package app.playback

import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import com.google.crypto.tink.shaded.protobuf.V_2
import com.mivotix.brainrelax.R
import com.mivotix.brainrelax.service.MusicPlaybackService
import com.mivotix.brainrelax.ui.acoustic.PlayerActivity
import com.mivotix.brainrelax.ui.dialog.NetworkPromptDialogFragment

// PlayerActivity 使用的 Runnable，按 taskId 执行对应任务。
class PlayerRunnable(
    val activity: PlayerActivity,
    val taskId: Int
) : Runnable {

    // 此构造固定执行任务 9，参数不参与逻辑
    constructor(activity: PlayerActivity, delayMs: Long, flag: Boolean) : this(activity, 9)

    override fun run() {
        when (taskId) {
            9 -> {
                activity.advanceProgress()
            }
            10 -> {
                // This is a polling loop that continues only while volumeMonitoring is true. If
                // expectedVolume is at least 0 and differs from the stream volume, monitoring
                // stops and onVolumeChanged fires. Otherwise volumeCheckRunnable is reposted after
                // volumeCheckIntervalMs. For example, expected 7 with current 7 reposts, while
                // current 9 stops the loop. A negative expectedVolume keeps polling without ever
                // triggering.
                if (activity.volumeMonitoring) {
                    val current = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                    val target = activity.expectedVolume
                    if (target >= 0 && current != target) {
                        activity.stopVolumeMonitoring()
                        activity.onVolumeChanged()
                    } else {
                        activity.volumeCheckRunnable?.let { activity.handler.postDelayed(it, activity.volumeCheckIntervalMs.toLong()) }
                    }
                }
            }
            11 -> {
                try {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        if (!activity.isFinishing && !activity.isDestroyed) activity.finish()
                    }
                } catch (e: Throwable) {
                    V_2.r("completeTimer postDelayed error: ", e.message, e, "PlayerActivity")
                }
            }
            12 -> {
                try {
                    // Any failure to schedule the service shutdown is swallowed without logging.
                    MusicPlaybackService.scheduleServiceDestroy(activity.getApplicationContext())
                } catch (_: Throwable) {}
            }
            // Tasks 5 and 0 both start the breathing animation.
            5 -> {
                activity.startBreathingAnimation()
            }
            0 -> {
                activity.startBreathingAnimation()
            }
            4 -> {
                try {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        activity.navigateBackToZoneDetail()
                    }
                } catch (e: Throwable) {
                    // If navigation throws, the activity is finished instead, as long as it is
                    // still alive.
                    Log.e("PlayerActivity", "handleTimerComplete navigateBackToZoneDetail error: ${e.message}", e)
                    // 如果导航没有执行，执行 finish()
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            activity.finish()
                        }
                    }
                }
            }
            2 -> {
                if (!activity.isDestroyed && !activity.isFinishing) {
                    activity.isPreparing = false
                    activity.playWhenReady = false
                    activity.showPlayPrompt()
                    activity.updatePlayButton()
                    activity.updateStatusViews()
                }
            }
            1 -> {
                // This task has no lifecycle check. The dialog is shown under the tag
                // network_prompt.
                NetworkPromptDialogFragment().show(activity.supportFragmentManager, "network_prompt")
            }
            3 -> {
                try {
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        activity.servicePlaybackReady = true
                    }
                } catch (e: Throwable) {
                    V_2.r("switchToServicePlayback onReady error: ", e.message, e, "PlayerActivity")
                }
            }
            // This is the onReady path. If playback was requested or the user paused, it only
            // clears isPreparing, starts the service player when playWhenReady is set, refreshes
            // the UI and returns. Otherwise it resets state, shows the play prompt and starts
            // playback again. In local mode this is always local playback. In stream mode it
            // starts only while streamStarted is false, so a stream is not started twice.
            6 -> {
                try {
                    activity.cancelPreparingTimeouts()
                    if (activity.playWhenReady || activity.pausedByUser) {
                        activity.isPreparing = false
                        if (activity.playWhenReady) {
                            activity.musicService?.play()
                        }
                        activity.updatePlayButton()
                        activity.updateStatusViews()
                        return
                    }
                    activity.isPreparing = false
                    activity.playWhenReady = false
                    activity.resetPlaybackState()
                    activity.updatePlayButton()
                    activity.updateStatusViews()
                    activity.showPlayPrompt()
                    if (activity.playbackMode != PlaybackMode.STREAM) {
                        activity.startLocalPlayback()
                    } else {
                        if (!activity.streamStarted) {
                            activity.startStreamPlayback()
                        }
                    }
                } catch (e: Exception) {
                    Log.e("PlayerActivity", "STREAM onReady 失败: ${e.message}", e)
                }
            }
            // This is the prepare timeout. It acts only while still preparing and not paused by
            // the user. If the service is already playing, it marks playback ready and notifies
            // the activity. In either case preparing ends, and the network prompt appears when no
            // Wi-Fi, cellular or ethernet transport is present.
            7 -> {
                try {
                    if (activity.isDestroyed || activity.isFinishing) return
                    if (!activity.isPreparing || activity.pausedByUser) return
                    val playbackStarted = activity.musicService?.isPlaying() == true
                    activity.isPreparing = false
                    if (playbackStarted) {
                        activity.servicePlaybackReady = true
                        activity.onServicePlaybackStarted()
                    }
                    activity.updatePlayButton()
                    activity.updateStatusViews()
                    val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = cm.activeNetwork
                    val hasNetwork = network != null && (
                        cm.getNetworkCapabilities(network)?.let {
                            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        } == true
                    )
                    if (!hasNetwork) {
                        activity.showNetworkPrompt()
                    }
                } catch (e: Throwable) {
                    V_2.r("preparingTimeoutRunnable 异常: ", e.message, e, "PlayerActivity")
                }
            }
            // This is the give-up step. It runs only while waitingForPrepare is set, the user has
            // not paused and the service is not playing. It then stops the service, the progress
            // timer and the animations, clears the flags and shows the load-timeout error. Because
            // waitingForPrepare is cleared first, a repeated run returns early.
            8 -> {
                try {
                    if (activity.isDestroyed || activity.isFinishing) return
                    if (!activity.waitingForPrepare || activity.pausedByUser) return
                    if (activity.musicService?.isPlaying() == true) return
                    activity.waitingForPrepare = false
                    activity.musicService?.stop()
                    activity.stopProgressTimer()
                    activity.stopAnimations()
                    activity.isPreparing = false
                    activity.servicePlaybackReady = false
                    activity.updatePlayButton()
                    activity.updateStatusViews()
                    activity.showError(activity.getString(R.string.timeline_player_error_music_load_timeout))
                } catch (e: Throwable) {
                    V_2.r("preparingGiveUpRunnable 异常: ", e.message, e, "PlayerActivity")
                }
            }
            else -> {
                // Any id not listed above falls back to the same progress step as task 9.
                activity.advanceProgress()
            }
        }
    }
}
