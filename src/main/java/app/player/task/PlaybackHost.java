package app.player.task;

/** What SwitchAction acts on: an events sink, the playback session and the listener holder. */
public final class PlaybackHost {
    public r3.q_2 events;
    public PlaybackSession session;
    public ListenerHolder listener;
}
