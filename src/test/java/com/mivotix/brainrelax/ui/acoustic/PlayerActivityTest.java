/*
 * Checks that the player screen lists a zone's copied audio files and chooses how to play each
 * one. Each test writes files where AudioCopyManager looks for them, opens PlayerActivity for that
 * zone, and waits on its loading flag until the work on the IO thread has reached the main looper.
 * The tests then read the activity's fields (playback mode, media player, audio track, feed
 * thread) and the error view. MP3 files should loop in a MediaPlayer and PCM files should be fed
 * to an AudioTrack. Empty, unsupported and wrongly decrypted files should each show their own
 * message.
 */
package com.mivotix.brainrelax.ui.acoustic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;

import app.core.AudioCopyManager;
import app.crypto.CryptoUtils;
import app.playback.AudioPlayTask;
import app.playback.PlaybackMode;

import com.mivotix.brainrelax.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    private Application app;
    /**
     * Kept so that tearDown can destroy whatever activity the last open call built.
     */
    private ActivityController<PlayerActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The manager reads a static context, so it is set before any file path is resolved.
        AudioCopyManager.appContext = app;
        // Every media source reports a 60000 ms duration and a 0 ms preparation delay, so prepare
        // finishes on the next looper idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** The player leaves the screen, so none of its work reaches the next test. */
    @After
    public void tearDown() {
        // This is null when a test fails before it opens the player.
        if (controller != null) controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes the bytes at the same path the activity lists and reads for that zone and name, so
     * the new file appears in the playlist.
     */
    private File copy(String zone, String name, byte[] data) throws Exception {
        File file = AudioCopyManager.getAudioFile(app, zone, name);
        Files.write(file.toPath(), data);
        return file;
    }

    private PlayerActivity open(String zone) {
        Intent intent = new Intent(app, PlayerActivity.class).putExtra(PlayerActivity.EXTRA_ZONE_ID, zone);
        // setup() runs the lifecycle through resume, but the zone is still being loaded in the
        // background when it returns.
        controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        PlayerActivity activity = controller.get();
        waitUntil(() -> !activity.loading);
        return activity;
    }

    /** The FLAC check runs on an IO thread: idles the main looper until the condition holds. */
    private static void waitUntil(BooleanSupplier condition) {
        // Runs at most 200 rounds of 10 ms, about two seconds. On timeout it returns quietly and
        // leaves the next assertion to fail.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void click(PlayerActivity activity, String name) {
        ListView list = activity.findViewById(R.id.lv_player_playlist);
        for (int i = 0; i < list.getCount(); i++) {
            // A null view is passed because the activity only needs the position. Every row whose
            // item equals the name is clicked.
            if (list.getItemAtPosition(i).equals(name)) list.performItemClick(null, i, i);
        }
    }

    private static String error(PlayerActivity activity) {
        TextView view = activity.findViewById(R.id.tv_player_error);
        // A hidden error view reads as "", so an empty result means that no error is shown.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void listsTheZoneAndLoopsAnMp3() throws Exception {
        copy("focus", "a.mp3", new byte[256]);
        copy("focus", "b.mp3", new byte[256]);
        PlayerActivity activity = open("focus");

        ListView list = activity.findViewById(R.id.lv_player_playlist);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows are numbered from 1 with two digits, so positions 0 and 1 read "01" and "02".
            // The playing marker appears only on the row at currentIndex.
            assertEquals(String.format("%02d", i + 1), ((TextView) row.findViewById(R.id.tv_track_index)).getText().toString());
            assertEquals(list.getItemAtPosition(i), ((TextView) row.findViewById(R.id.tv_track_title)).getText().toString());
            assertEquals(i == activity.currentIndex ? View.VISIBLE : View.GONE, row.findViewById(R.id.iv_playing_marker).getVisibility());
        }
        assertEquals(PlaybackMode.MEDIA_PLAYER, activity.playbackMode);
        assertTrue(activity.mediaPlayer.isLooping());
        assertTrue(activity.mediaPlayer.isPlaying());
    }

    @Test
    public void pcmIsFedToAnAudioTrackUntilStopped() throws Exception {
        // 8000 zero bytes give the feed thread enough data to still be running when the test
        // checks it.
        copy("calm", "tone.pcm", new byte[8000]);
        PlayerActivity activity = open("calm");

        assertEquals(PlaybackMode.PCM_TRACK, activity.playbackMode);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, activity.audioTrack.getPlayState());
        Thread feed = activity.feedThread;
        assertTrue(feed.isAlive());

        // Stopping has to end the feed thread and clear both the track and the mode. join waits up
        // to two seconds for the thread.
        activity.stopPcm();
        feed.join(2000);
        assertFalse(feed.isAlive());
        assertNull(activity.audioTrack);
        assertNull(activity.playbackMode);
    }

    @Test
    public void emptyAndUnsupportedFilesShowTheirError() throws Exception {
        File song = copy("sleep", "song.mp3", new byte[256]);
        PlayerActivity activity = open("sleep");

        // The file is emptied after the playlist was built, so it is still listed but has no
        // content when it is clicked.
        Files.write(song.toPath(), new byte[0]);
        click(activity, "song.mp3");
        waitUntil(() -> !activity.loading);
        assertEquals(app.getString(R.string.player_file_empty, "song.mp3"), error(activity));
        assertNull(activity.playbackMode);

        File notes = copy("sleep", "notes.txt", new byte[16]);
        // notes.txt is written after the list was built, so the task is launched straight on the
        // activity's lifecycle scope, with the activity's current play request id.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new AudioPlayTask(activity, activity.playRequestId.get(), "notes.txt", notes, () -> kotlin.Unit.INSTANCE, null));
        // The test waits on the error text itself, because this launch does not go through the
        // loading flag set by a click.
        waitUntil(() -> error(activity).contains("notes.txt"));
        assertEquals(app.getString(R.string.player_format_unsupported, "notes.txt"), error(activity));
    }

    @Test
    public void encryptedFlacIsCheckedBeforePlaying() throws Exception {
        byte[] flac = "fLaC and the rest of the stream".getBytes(StandardCharsets.US_ASCII);
        // The good file's bytes come from its own path and the bad file's from a different path.
        // The check at 170 shows that decrypting them again with "sea/good.flac" gives back the
        // plain "fLaC" stream.
        copy("sea", "good.flac", CryptoUtils.INSTANCE.decrypt("sea/good.flac", flac, 0));
        copy("sea", "bad.flac", CryptoUtils.INSTANCE.decrypt("lake/bad.flac", flac, 0));
        PlayerActivity activity = open("sea");

        click(activity, "good.flac");
        waitUntil(() -> !activity.loading);
        assertEquals("", error(activity));
        assertEquals(PlaybackMode.MEDIA_PLAYER, activity.playbackMode);
        // The decrypted copy is written next to the source file with ".dec" appended to its path.
        File decrypted = new File(AudioCopyManager.getAudioFile(app, "sea", "good.flac").getPath() + ".dec");
        assertEquals("fLaC and the rest of the stream", new String(Files.readAllBytes(decrypted.toPath()), StandardCharsets.US_ASCII));

        click(activity, "bad.flac");
        waitUntil(() -> !activity.loading);
        assertNull(activity.playbackMode);
        // The message must carry both fragments that the activity uses to report a header that is
        // wrong after decryption.
        assertTrue(error(activity).contains("解密后头部"));
        assertTrue(error(activity).contains("解密密钥或路径不匹配"));
    }
}
