/* Stub: the shortened name of kotlinx-coroutines' SendChannel: k = trySend (false when it is full or closed). */
package r3;

import kotlinx.coroutines.channels.SendChannel;

public final class q_2 {
    public final SendChannel<Object> channel;

    public q_2(SendChannel<Object> channel) {
        this.channel = channel;
    }

    public boolean k(Object element) {
        return channel.offer(element);
    }
}
