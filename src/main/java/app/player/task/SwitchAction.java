/*
 * No-argument callback over a PlaybackHost, whose behaviour is fixed by action at construction.
 * Action 0 sends a signal event, action 1 reports whether playback is idle, and any other value
 * installs a new listener on the host.
 */
package app.player.task;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.channels.SendChannel;

public final class SwitchAction extends Lambda<Object> implements Function0<Object> {
    public final int action;
    public final PlaybackHost owner;

    public SwitchAction(PlaybackHost playbackHost, int i) {
        super(0);
        this.action = i;
        this.owner = playbackHost;
    }

    @Override
    public final Object invoke() {
        int i = action;
        Object obj = owner;
        // action selects which of the three callbacks this instance performs
        switch (i) {
            case 0:
                SendChannel events = ((PlaybackHost) obj).events;
                // A host without an events channel sends nothing, and the callback still returns
                // Unit.
                if (events != null) {
                    events.offer(SignalEvent.INSTANCE);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                boolean idle = false;
                PlaybackSession session = ((PlaybackHost) obj).session;
                // The session counts as busy when its playback is active or when a player exists
                // and is ready. For example, an inactive playback with a null player gives busy
                // false, so the callback returns true.
                boolean busy = session.playback.isActive() || (session.player != null && session.player.isReady());
                if (!busy) {
                    idle = true;
                }
                return Boolean.valueOf(idle);
            default:
                // Reads the Density current for the host at key u0.g0_2.f and wraps it into the
                // new listener, which replaces whatever the host's ListenerHolder held.
                u.p behavior = new u.p(new n1.c_2((androidx.compose.ui.unit.Density) state.CompositionLocals.currentValueOf((PlaybackHost) obj, u0.g0_2.f)));
                Object holder = ((PlaybackHost) obj).listener;
                ((ListenerHolder) holder).listener = behavior;
                return kotlin.Unit.INSTANCE;
        }
    }
}
