/*
 * A mutable slot for one listener object, null until set.
 */
package app.player.task;

/** Holds the behaviour that SwitchAction installs. */
public final class ListenerHolder {
    public Object listener;
}
