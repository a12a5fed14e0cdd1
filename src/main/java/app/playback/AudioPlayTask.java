/*
 * Validates an audio file for a PlayerActivity and starts it with one of two engines, running as a
 * coroutine body for the activity. It stops early if the activity is going away or if requestId no
 * longer matches activity.playRequestId. It then rejects empty, unreadable or unsupported files
 * with an error and onLoadFailed. Names ending in .pcm are streamed through an AudioTrack fed by a
 * daemon thread, and anything else goes to a looping MediaPlayer prepared asynchronously. A run
 * that passes these checks ends with onPlaybackStarted and then onDone, even if the chosen engine
 * failed to start.
 */
package app.playback;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.util.Log;

import com.google.crypto.tink.shaded.protobuf.V_2;
import com.mivotix.brainrelax.ui.acoustic.PlayerActivity;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.pay.PaymentTaskRunnable;

public final class AudioPlayTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PlayerActivity activity;
    public final Function0 onDone;
    public final int requestId;
    public final String name;
    public final File file;

    public AudioPlayTask(PlayerActivity activity, int requestId, String name, File file, Function0 onDone, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.requestId = requestId;
        this.name = name;
        this.file = file;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh copy bound to the given continuation through create and runs its body at
        // once with Unit as the resumed value; the first argument only reaches create, which
        // ignores it.
        return ((AudioPlayTask) create(obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Copies every captured value into the new instance; only the continuation differs.
        return new AudioPlayTask(activity, requestId, name, file, onDone, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Rethrows if the coroutine was resumed with a failed result, before any activity state is
        // touched.
        kotlin.ResultKt.throwOnFailure(obj);
        PlayerActivity activity = this.activity;
        // A destroyed or finishing activity gets no player and no error message, and onDone is not
        // called on this path.
        if (activity.isDestroyed() || activity.isFinishing()) {
            return unit;
        }
        int expected = requestId;
        // Only the latest request may proceed: if playRequestId has moved on from the id this task
        // was built with, the task returns with nothing started. For example, task 4 running while
        // playRequestId reads 5 returns here.
        if (expected != activity.playRequestId.get()) {
            int latest = activity.playRequestId.get();
            return unit;
        }
        this.file.getAbsolutePath();
        this.file.length();
        // The three checks below share one failure pattern: log, show a localized message naming
        // the file, clear loading, call onLoadFailed and return before onPlaybackStarted or
        // onDone. A zero-length file is refused first.
        if (this.file.length() == 0) {
            Log.e("PlayerActivity", "音频文件为空: " + this.file.getAbsolutePath());
            String message = this.activity.getString(2131887444, this.name);
            this.activity.showError(message);
            this.activity.loading = false;
            this.activity.onLoadFailed();
            return unit;
        }
        if (!this.file.canRead()) {
            Log.e("PlayerActivity", "无法读取音频文件: " + this.file.getAbsolutePath());
            String message = this.activity.getString(2131887453, this.name);
            this.activity.showError(message);
            this.activity.loading = false;
            this.activity.onLoadFailed();
            return unit;
        }
        // Format support is judged from the name passed in, not from the file's contents.
        if (!PlayerActivity.isSupportedFormat(this.activity, this.name)) {
            Log.e("PlayerActivity", "不支持的音频格式: " + this.name);
            String message = this.activity.getString(2131887456, this.name);
            this.activity.showError(message);
            this.activity.loading = false;
            this.activity.onLoadFailed();
            return unit;
        }
        // Loading is cleared before either engine starts, so failures inside the branches below
        // leave it false as well.
        this.activity.loading = false;
        // Case is ignored, so both track.pcm and TRACK.PCM take the AudioTrack path.
        boolean endsWith = kotlin.text.StringsKt.endsWith(this.name, ".pcm", true);
        File file = this.file;
        if (endsWith) {
            PlayerActivity playerActivity = this.activity;
            playerActivity.playbackMode = PlaybackMode.PCM_TRACK;
            try {
                long length = file.length();
                // The length is read again here, and a file found empty at this point is reported
                // through stopPcm rather than onLoadFailed.
                if (length <= 0) {
                    Log.e("PlayerActivity", "PCM文件为空或无效: " + file.getName());
                    String message = playerActivity.getString(2131887476, file.getName());
                    playerActivity.showError(message);
                    playerActivity.stopPcm();
                } else {
                    long dh2 = length / 2;
                    int baseDh = AudioTrack.getMinBufferSize(44100, 4, 2);
                    // getMinBufferSize returns a non-positive value when it refuses the given
                    // rate, channel and encoding combination, so no track is built in that case.
                    if (baseDh <= 0) {
                        Log.e("PlayerActivity", "AudioTrack缓冲区大小计算失败: minBuf=" + baseDh);
                        String message = playerActivity.getString(2131887476, file.getName());
                        playerActivity.showError(message);
                        playerActivity.stopPcm();
                    } else {
                        // baseDh is positive here, so this is four times the minimum. A minimum of
                        // 3528 bytes gives a 14112-byte buffer.
                        int bufferSize = Math.max(baseDh, baseDh * 4);
                        AudioTrack audioTrack = new AudioTrack.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(2).build()).setAudioFormat(new AudioFormat.Builder().setSampleRate(44100).setEncoding(2).setChannelMask(4).build()).setBufferSizeInBytes(bufferSize).setTransferMode(1).build();
                        // The track is stored on the activity before settings are applied and
                        // before play(), so the activity's own methods see it even if play()
                        // fails.
                        playerActivity.audioTrack = audioTrack;
                        playerActivity.applyTrackSettings();
                        startFeed: {
                            try {
                                // If play() throws, the error is shown, stopPcm runs and the
                                // labelled break skips the feed-thread setup, so no feeder is
                                // started for a track that never played.
                                audioTrack.play();
                                file.getName();
                            } catch (Exception e) {
                                Log.e("PlayerActivity", "AudioTrack.play() 失败: " + e.getMessage());
                                String message = playerActivity.getString(2131887476, file.getName());
                                playerActivity.showError(message);
                                playerActivity.stopPcm();
                                break startFeed;
                            }
                            // The stop flag is cleared and the current setting copied into
                            // pcmSetting before the feed thread starts, so both are in place when
                            // it begins.
                            playerActivity.pcmStopped = false;
                            playerActivity.pcmSetting = playerActivity.currentSetting;
                            // The feeder gets the file, the activity and the track, and the thread
                            // is kept on activity.feedThread so the activity can reach it later.
                            Thread thread = new Thread(new PaymentTaskRunnable(file, playerActivity, audioTrack, 3), "pcm-feed");
                            playerActivity.feedThread = thread;
                            // As a daemon thread, the feeder does not keep the process alive on
                            // its own.
                            thread.setDaemon(true);
                            thread.start();
                        }
                    }
                }
            } catch (Throwable th) {
                // Any other failure while setting up PCM playback is logged here. showError and
                // stopPcm are guarded separately, so one throwing neither skips the other nor
                // escapes the coroutine.
                V_2.r("启动PCM播放失败: ", th.getMessage(), th, "PlayerActivity");
                try {
                    String message = playerActivity.getString(2131887476, file.getName());
                    playerActivity.showError(message);
                } catch (Throwable ignored) {
                }
                try {
                    playerActivity.stopPcm();
                } catch (Throwable ignored) {
                }
            }
        } else {
            PlayerActivity playerActivity = this.activity;
            String fileName = this.name;
            playerActivity.playbackMode = PlaybackMode.MEDIA_PLAYER;
            // A new player is made on each call and becomes activity.mediaPlayer only after
            // setDataSource and prepareAsync both succeed. A player that fails setup is released
            // below and never left on the activity.
            MediaPlayer mediaPlayer = new MediaPlayer();
            try {
                mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(2).build());
            } catch (Exception e2) {
                e2.getMessage();
                // If the attributes cannot be set, the player falls back to a stream type instead.
                mediaPlayer.setAudioStreamType(3);
            }
            // Looping makes the track repeat until playback is stopped.
            mediaPlayer.setLooping(true);
            // Errors and readiness arrive later through these listeners, because prepareAsync
            // returns before the player is prepared.
            mediaPlayer.setOnErrorListener(new MediaErrorListener(playerActivity, fileName, 0));
            mediaPlayer.setOnPreparedListener(new PreparedListener(playerActivity, fileName, 0));
            try {
                mediaPlayer.setDataSource(file.getAbsolutePath());
                mediaPlayer.prepareAsync();
                playerActivity.mediaPlayer = mediaPlayer;
                file.getAbsolutePath();
            } catch (Exception e3) {
                Log.e("PlayerActivity", "MediaPlayer 设置数据源失败: " + e3.getMessage());
                String message = playerActivity.getString(2131887476, fileName);
                playerActivity.showError(message);
                try {
                    mediaPlayer.release();
                } catch (Exception e4) {
                    Log.e("PlayerActivity", "MediaPlayer 释放失败: " + e4.getMessage());
                }
                // Clearing the mode and refreshing the play state and controls undoes the
                // MEDIA_PLAYER mode set above.
                playerActivity.playbackMode = null;
                playerActivity.updatePlayState();
                playerActivity.updateControls();
            }
        }
        // Reached after either branch, including their failure paths, but not after the early
        // returns above; onDone runs after onPlaybackStarted.
        this.activity.onPlaybackStarted();
        this.onDone.invoke();
        return unit;
    }
}
