/*
 * Groups three mutable references, all null until assigned: an event sink, the current session and
 * the listener slot.
 */
package app.player.task;

import kotlinx.coroutines.channels.SendChannel;

/** What SwitchAction acts on: an events sink, the playback session and the listener holder. */
public final class PlaybackHost {
    public SendChannel<Object> events;
    public PlaybackSession session;
    public ListenerHolder listener;
}
