/*
 * A bound client calls load, which releases any earlier player and prepares a new looping
 * MediaPlayer asynchronously. play can start it only after the prepared listener has set prepared;
 * a pause before that point is only recorded in pendingPause. stop clears the player and all three
 * flags, and onDestroy runs stop so the player is released with the service.
 */
package com.mivotix.brainrelax.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import app.pay.PayErrorCallback;

import kotlin.jvm.functions.Function0;

/**
 * 后台播放服务：PlayerActivity 离开前台时由它继续循环播放当前音频。绑定后用 load 准备，
 * 准备好后运行 onReady，play 开始播放（暂停请求优先）。
 */
public class MusicPlaybackService extends Service {
    public boolean pendingPause;
    public boolean isPlaying;
    private MediaPlayer player;
    private boolean prepared;
    private Function0 onStarted;

    /**
     * Returned from onBind so a client in the same process reaches this service object directly;
     * every bind gets a new binder.
     */
    public final class LocalBinder extends Binder {
        public MusicPlaybackService getService() {
            return MusicPlaybackService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    /** Prepares path for looping playback; onReady runs on the main thread once it is prepared. */
    public void load(String path, Runnable onReady, Function0 onStarted, MediaPlayer.OnErrorListener onError) {
        // Releasing the old player first keeps at most one MediaPlayer alive, and prepared stays
        // false until the new one is ready.
        stop();
        this.onStarted = onStarted;
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setLooping(true);
        mediaPlayer.setOnErrorListener(onError);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            onReady.run();
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            // player is set only after setDataSource and prepareAsync succeed. On failure the new
            // player is released and player stays null from stop, so play and pause do nothing.
            player = mediaPlayer;
        } catch (Exception e) {
            Log.e("MusicPlaybackService", "准备后台播放失败: " + e.getMessage());
            mediaPlayer.release();
        }
    }

    public void play() {
        // A pause asked for while preparing is kept in pendingPause and wins over this start
        if (player != null && prepared) {
            new PayErrorCallback(this, player, onStarted, 3).invoke();
        }
    }

    public void pause() {
        if (player == null) {
            return;
        }
        if (!prepared) {
            // Nothing can be paused before preparation ends, so the request is only stored.
            pendingPause = true;
        } else if (player.isPlaying()) {
            player.pause();
        }
        isPlaying = false;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        isPlaying = false;
        pendingPause = false;
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }

    /** Stops the service once the player no longer needs it. */
    public static void scheduleServiceDestroy(Context context) {
        context.stopService(new Intent(context, MusicPlaybackService.class));
    }
}
