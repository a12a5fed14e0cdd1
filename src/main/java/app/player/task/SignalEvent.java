/*
 * A stateless singleton; the private constructor keeps INSTANCE the only value, so an identity
 * check is enough.
 */
package app.player.task;

/** The one event sent to a PlaybackHost's events sink. */
public final class SignalEvent {
    public static final SignalEvent INSTANCE = new SignalEvent();

    private SignalEvent() {
    }
}
