/*
 * Shares two volatile flags across threads, plus a conflated channel that keeps only the latest
 * unreceived signal. A waiter therefore sees at most one pending change, however many were sent.
 */
package app.player.task;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/** Flags that the EnableFlag tasks set, and the channel they signal each change on. */
public final class EnableFlagState {
    public volatile boolean ready;
    public volatile boolean done;
    public final Channel<Object> channel = ChannelKt.Channel(Channel.CONFLATED, BufferOverflow.SUSPEND, null);

    public boolean isReady() {
        return ready;
    }
}
