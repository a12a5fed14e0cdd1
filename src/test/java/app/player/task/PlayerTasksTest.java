/*
 * Drives the player's coroutine task objects from Java by calling their invoke methods directly
 * with a no-op Continuation, with no coroutine scope involved. The first test runs the flag tasks
 * on one shared EnableFlagState, seeks a prepared Robolectric MediaPlayer and checks the start
 * task's result. The second checks what SwitchAction does for each case number against a
 * PlaybackHost. The third runs the PlaybackController suspend functions inside runBlocking and
 * expects each one to end with the owner it was given.
 */
package app.player.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTasksTest {
    /**
     * Completion handed to every invoke call: it has an empty context and drops whatever it is
     * resumed with, so outcomes are read from state and return values.
     */
    final Continuation<Object> done = new Continuation<Object>() {
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        public void resumeWith(Object result) {
        }
    };

    @Test
    public void tasksSetFlagsSeekAndStart() throws Exception {
        EnableFlagState state = new EnableFlagState();
        new EnableFlagTaskA(state, null).invoke(null, done);
        assertTrue(state.ready && !state.done);
        assertFalse(state.channel.isEmpty());
        new EnableFlagTaskC(state, null).invoke(null, done);
        assertTrue(state.done);

        // The shadow player only prepares data sources it has media info for; this one gets a
        // 10000 ms duration and no preparation delay, so a seek to 4000 lands inside it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("zone.mp3"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        PlaybackSession session = new PlaybackSession();
        session.handle = new MediaPlayer();
        session.handle.setDataSource("zone.mp3");
        session.handle.prepare();
        new SeekTaskB(4000L, null).invoke(new SeekScope(session), done);
        // Idles the main looper so anything the seek posted there has run before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4000, session.handle.getCurrentPosition());

        // Returns Unit even with null for its first two arguments.
        assertSame(kotlin.Unit.INSTANCE, new StartPlaybackTask(3, null).invoke(null, null, done));
    }

    @Test
    public void switchActionSignalsReportsIdleAndInstallsBehaviour() throws Exception {
        PlaybackHost host = new PlaybackHost();
        // Unlimited capacity, so the signal sent by case 0 is buffered and poll can read it with
        // no receiver waiting.
        Channel<Object> events = ChannelKt.Channel(Channel.UNLIMITED, BufferOverflow.SUSPEND, null);
        host.events = events;
        new SwitchAction(host, 0).invoke();
        assertSame(SignalEvent.INSTANCE, events.poll());

        host.session = new PlaybackSession();
        host.session.playback = JobKt.Job(null);
        // Case 1 answers false while the session's playback job is active, true once that job is
        // cancelled, and false again when the session's player is ready.
        assertEquals(false, new SwitchAction(host, 1).invoke());
        host.session.playback.cancel(null);
        assertEquals(true, new SwitchAction(host, 1).invoke());
        host.session.player = new EnableFlagState();
        host.session.player.ready = true;
        assertEquals(false, new SwitchAction(host, 1).invoke());

        host.listener = new ListenerHolder();
        // Case 2 stores its listener in the host's ListenerHolder, which must therefore be set
        // first; only the listener's type is checked.
        new SwitchAction(host, 2).invoke();
        assertTrue(host.listener.listener instanceof u.p);
    }

    @Test
    public void suspendStatesResumeTheirStepWithItsOwner() throws Exception {
        n0.z_2 owner = new n0.z_2();
        n0.j flow = new n0.j();
        // runBlocking gives each suspend function a real continuation, and each must finish with
        // the very owner object passed in.
        assertSame(owner, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> PlaybackController.start(owner, flow, c)));
        assertSame(owner, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> PlaybackController.prepare(owner, true, flow, c)));
        assertSame(owner, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> PlaybackController.stop(owner, c)));
        assertSame(owner, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> e3.a_2.c(owner, c)));
    }
}
