/*
 * Bundles a player handle, the job that plays it and the player state whose readiness matters. All
 * three are mutable and start null.
 */
package app.player.task;

import android.media.MediaPlayer;

import kotlinx.coroutines.Job;

/** A playback: its media player handle, the job that plays, and the player whose readiness counts. */
public final class PlaybackSession {
    public MediaPlayer handle;
    public Job playback;
    public EnableFlagState player;

    /** Seeks the handle to position (ms) with a MediaPlayer seek mode. */
    public static void seekTo(PlaybackSession session, MediaPlayer handle, long position, int mode) {
        // Seeks the handle passed in, which need not be session.handle; this seekTo overload
        // requires API level 26 or later.
        handle.seekTo(position, mode);
    }
}
