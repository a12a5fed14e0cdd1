/*
 * Wraps the one playback session that the seek steps act on; it is fixed at construction.
 */
package app.player.task;

/** The receiver of the Seek tasks: the playback they seek. */
public final class SeekScope {
    public final PlaybackSession playback;

    public SeekScope(PlaybackSession playback) {
        this.playback = playback;
    }
}
