/*
 * Runs a 20-minute listening session for one zone. onCreate fills the playlist from
 * AudioCopyManager and starts the first entry. startLocalPlayback resolves that entry's file and
 * hands it to AudioPlayTask under a number from playRequestId. Three playback modes share the
 * play, pause and status logic through playbackMode, and onStop moves a playing MediaPlayer over
 * to MusicPlaybackService. The progress tick, the volume check and the PlayerRunnable callbacks
 * run on the main handler, while PCM audio is written from feedThread. endSession turns the
 * counted seconds, pauses and volume samples into a PlaybackSessionRecord.
 */
package com.mivotix.brainrelax.ui.acoustic

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.core.AudioCopyManager
import app.playback.AudioPlayTask
import app.playback.MediaErrorListener
import app.playback.PlaybackMode
import app.playback.PlayerRunnable
import app.playback.PlaylistAdapter
import app.playback.flacHeaderCheck
import app.playback.applyCacheConfig
import app.session.PlaybackSessionRecord
import com.mivotix.brainrelax.R
import com.mivotix.brainrelax.service.MusicPlaybackService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext

/**
 * 播放一个分区（intent 的 zoneId）已复制的音频：播放列表、播放/暂停、定时进度、呼吸动画与音量监测。
 * .pcm 经 AudioTrack 播放，其它格式经循环的 MediaPlayer；离开前台时交给 MusicPlaybackService 继续播放。
 */
class PlayerActivity : AppCompatActivity() {

    /**
     * The companion is itself a CoroutineScope with its own SupervisorJob, so one failed job does
     * not cancel the others, and none is cancelled with the activity's lifecycleScope.
     */
    companion object : CoroutineScope {
        const val TAG = "PlayerActivity"
        const val EXTRA_ZONE_ID = "zoneId"

        /** Background work of the player that outlives the screen (session hand-over). */
        override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

        /**
         * Matches the text after the last dot, lower-cased with Locale.ROOT; for example
         * "Rain.MP3" gives "mp3", and a name without a dot gives an empty extension.
         */
        @JvmStatic
        fun isSupportedFormat(activity: PlayerActivity, name: String): Boolean =
            name.substringAfterLast('.', "").lowercase(Locale.ROOT) in AudioCopyManager.AUDIO_EXTENSIONS

        /** Reads 16-bit little-endian samples into buffer; returns the sample count, <= 0 at the end. */
        @JvmStatic
        fun readPcm(stream: InputStream, buffer: ShortArray): Int {
            // Two bytes per sample, so one read fills at most buffer.size samples.
            val bytes = ByteArray(buffer.size * 2)
            val n = stream.read(bytes)
            if (n <= 0) return n
            // n / 2 rounds down. If read returns an odd count such as 2047 bytes, 1023 samples are
            // converted and the last byte is not used.
            ByteBuffer.wrap(bytes, 0, n).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(buffer, 0, n / 2)
            return n / 2
        }
    }

    /**
     * Every startLocalPlayback increments this counter and passes the new value to its
     * AudioPlayTask.
     */
    @JvmField val playRequestId = AtomicInteger()
    @JvmField var loading = false
    @JvmField var playbackMode: PlaybackMode? = null
    @JvmField var mediaPlayer: MediaPlayer? = null
    @JvmField var audioTrack: AudioTrack? = null
    /**
     * Volatile because stopPcm and togglePlayPause change these flags on the main thread while PCM
     * audio is written on feedThread.
     */
    @JvmField @Volatile var pcmStopped = true
    @JvmField @Volatile var pcmPaused = false
    /** Track volume the feed thread has applied, and the one the screen wants. */
    @JvmField @Volatile var pcmSetting = 1f
    @JvmField @Volatile var currentSetting = 1f
    @JvmField var feedThread: Thread? = null
    @JvmField var currentIndex = 0

    /**
     * Read together by updatePlayButton and updateStatusViews; isPreparing together with
     * playWhenReady counts as playing for the button label.
     */
    var isPreparing = false
    var playWhenReady = true
    var pausedByUser = false
    var waitingForPrepare = false
    var servicePlaybackReady = false
    var streamStarted = false
    var musicService: MusicPlaybackService? = null

    var volumeMonitoring = false
    /**
     * Stays -1 until startVolumeMonitoring stores the current music stream level.
     */
    var expectedVolume = -1
    var volumeCheckRunnable: Runnable? = null
    val volumeCheckIntervalMs = 1000

    val handler = Handler(Looper.getMainLooper())
    lateinit var audioManager: AudioManager
    var zoneId = ""

    private val playlist = ArrayList<String>()
    private lateinit var adapter: PlaylistAdapter
    private lateinit var tvTrack: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvError: TextView
    private lateinit var tvProgress: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var btnPlay: Button
    private lateinit var breathView: View
    private var breathAnimator: ObjectAnimator? = null
    private var progressRunnable: Runnable? = null
    private var preparingTimeout: Runnable? = null
    private var preparingGiveUp: Runnable? = null
    private var currentFile: File? = null
    /**
     * True while serviceConnection is bound, so each binding is unbound only once.
     */
    private var serviceBound = false

    // Session figures, handed on as a PlaybackSessionRecord when the session ends
    private val totalSeconds = 20 * 60
    /**
     * 0 means no session has started yet; onPlaybackStarted sets it once and endSession clears it
     * again.
     */
    private var sessionStart = 0L
    private var playedSeconds = 0
    private var pausedSeconds = 0
    private var pauseCount = 0
    private var completed = false
    private val volumeSamples = ArrayList<Int>()

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            val service = (binder as MusicPlaybackService.LocalBinder).service
            musicService = service
            // The service reference is kept even when no file is set yet, but then nothing is
            // loaded.
            val path = currentFile?.absolutePath ?: return
            val name = playlist.getOrNull(currentIndex) ?: ""
            // load releases any player the service already held, so repeated connections never
            // leave two players running.
            service.load(path, PlayerRunnable(this@PlayerActivity, 6), {
                handler.post(PlayerRunnable(this@PlayerActivity, 3))
                onServicePlaybackStarted()
            }, MediaErrorListener(this@PlayerActivity, name, 1))
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            musicService = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        zoneId = intent.getStringExtra(EXTRA_ZONE_ID) ?: ""
        tvTrack = requireViewById(R.id.tv_player_track)
        tvStatus = requireViewById(R.id.tv_player_status)
        tvError = requireViewById(R.id.tv_player_error)
        tvProgress = requireViewById(R.id.tv_player_progress)
        progressBar = requireViewById(R.id.pb_player_progress)
        btnPlay = requireViewById(R.id.btn_player_play)
        breathView = requireViewById(R.id.v_player_breath)
        requireViewById<TextView>(R.id.tv_player_zone).text = zoneId
        requireViewById<View>(R.id.btn_player_back).setOnClickListener { navigateBackToZoneDetail() }
        btnPlay.setOnClickListener { togglePlayPause() }
        // The bar counts seconds, so its maximum is the session length of 1200.
        progressBar.max = totalSeconds

        playlist.addAll(AudioCopyManager.listAudioFiles(zoneId))
        adapter = PlaylistAdapter(playlist, this)
        val listView = requireViewById<ListView>(R.id.lv_player_playlist)
        listView.adapter = adapter
        // Choosing an entry always restarts playback there and clears an earlier user pause.
        listView.setOnItemClickListener { _, _, position, _ ->
            currentIndex = position
            pausedByUser = false
            playWhenReady = true
            startLocalPlayback()
        }
        // An empty zone shows an error and leaves playbackMode null, so the status reads idle.
        if (playlist.isEmpty()) showError(getString(R.string.player_zone_empty)) else startLocalPlayback()
        updateControls()
    }

    override fun onStop() {
        super.onStop()
        // Playback goes on in the background service while the screen is away
        if (!isFinishing && playbackMode == PlaybackMode.MEDIA_PLAYER && mediaPlayer?.isPlaying == true) {
            // resetPlayer sets playbackMode to null, so STREAM has to be assigned after it.
            resetPlayer()
            playbackMode = PlaybackMode.STREAM
            playWhenReady = true
            startStreamPlayback()
        }
    }

    override fun onDestroy() {
        endSession()
        stopProgressTimer()
        stopVolumeMonitoring()
        stopAnimations()
        cancelPreparingTimeouts()
        resetPlayer()
        // Unbinding releases only this screen's binding; because startService also started the
        // service, it keeps running until it is stopped.
        if (serviceBound) {
            unbindService(serviceConnection)
            serviceBound = false
            handler.post(PlayerRunnable(this, 12))
        }
        super.onDestroy()
    }

    // ---- playback ----

    /** Plays the current playlist entry from this device's copy; an encrypted FLAC is decrypted first. */
    fun startLocalPlayback() {
        // An index outside the playlist, as with an empty zone, makes this call do nothing.
        val name = playlist.getOrNull(currentIndex) ?: return
        // The new number is taken before the old player is reset.
        val requestId = playRequestId.incrementAndGet()
        resetPlayer()
        loading = true
        tvError.visibility = View.GONE
        adapter.notifyDataSetChanged()
        updateControls()
        lifecycleScope.launch {
            // Only names ending in .flac, in any letter case, go through the header check; other
            // files come straight from AudioCopyManager.
            val file = if (name.endsWith(".flac", true)) checkedFlac(name) else AudioCopyManager.getAudioFile(this@PlayerActivity, zoneId, name)
            // A null file stops here, and no player is started.
            if (file == null) return@launch
            currentFile = file
            lifecycleScope.launch(block = AudioPlayTask(this@PlayerActivity, requestId, name, file, {
                adapter.notifyDataSetChanged()
            }, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    private suspend fun checkedFlac(name: String): File? {
        val check = withContext(Dispatchers.IO) { flacHeaderCheck(this@PlayerActivity, name) }
        Log.d(TAG, check.report)
        // A file that passed the header check is used as is; an encrypted one is decrypted to a
        // file on Dispatchers.IO.
        check.file?.let { return it }
        check.decrypted?.let { return withContext(Dispatchers.IO) { it.decrypt() } }
        // A missing file was already reported (and loading cleared); a refused one shows the diagnostics
        if (loading) {
            showError(check.report)
            loading = false
            onLoadFailed()
        }
        return null
    }

    /** Hands the current file to MusicPlaybackService; it reports back through PlayerRunnable 6, 7 and 8. */
    fun startStreamPlayback() {
        // All three flags are set before binding, so the next updateControls already shows the
        // pause label and the preparing status.
        streamStarted = true
        isPreparing = true
        waitingForPrepare = true
        val intent = Intent(this, MusicPlaybackService::class.java)
        startService(intent)
        // A connection still bound from an earlier hand-off gets no new onServiceConnected
        if (serviceBound) unbindService(serviceConnection)
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        // Earlier timeouts are cancelled before new ones are posted, so only the latest hand-off's
        // 10-second and 30-second callbacks can run.
        cancelPreparingTimeouts()
        preparingTimeout = PlayerRunnable(this, 7).also { handler.postDelayed(it, 10_000) }
        preparingGiveUp = PlayerRunnable(this, 8).also { handler.postDelayed(it, 30_000) }
        updateControls()
    }

    fun onServicePlaybackStarted() {
        waitingForPrepare = false
        isPreparing = false
        startProgressTimer()
        startBreathingAnimation()
        updateControls()
    }

    fun onPlaybackStarted() {
        if (playbackMode == null) {
            updateControls()
            return
        }
        // Only the first start records the session's start time; later starts after a pause or a
        // track change keep it.
        if (sessionStart == 0L) sessionStart = System.currentTimeMillis()
        // For MediaPlayer, isPreparing is set again here, so the updateControls below still shows
        // the preparing state.
        if (playbackMode == PlaybackMode.MEDIA_PLAYER) isPreparing = true
        startProgressTimer()
        startVolumeMonitoring()
        handler.postDelayed(PlayerRunnable(this, 5), 300)
        updateControls()
    }

    fun onLoadFailed() {
        playbackMode = null
        updateControls()
    }

    private fun togglePlayPause() {
        if (playbackMode == null) {
            pausedByUser = false
            playWhenReady = true
            startLocalPlayback()
            return
        }
        // Uses the same condition as updatePlayButton, so a tap always does what the label says.
        // While preparing with playWhenReady set, the tap cancels the pending start.
        val pause = isPlayingNow() || (isPreparing && playWhenReady)
        pausedByUser = pause
        playWhenReady = !pause
        // Only taps that pause are counted; the count goes into the pause_count metadata.
        if (pause) pauseCount++
        when (playbackMode) {
            // While preparing, a resume tap only sets playWhenReady and never calls start on an
            // unprepared player.
            PlaybackMode.MEDIA_PLAYER -> mediaPlayer?.let { if (pause) { if (it.isPlaying) it.pause() } else if (!isPreparing) it.start() }
            PlaybackMode.PCM_TRACK -> {
                pcmPaused = pause
                audioTrack?.let { if (pause) it.pause() else it.play() }
            }
            PlaybackMode.STREAM -> musicService?.let { if (pause) it.pause() else it.play() }
            null -> {}
        }
        updateControls()
    }

    private fun isPlayingNow() = when (playbackMode) {
        PlaybackMode.MEDIA_PLAYER -> mediaPlayer?.isPlaying == true
        PlaybackMode.PCM_TRACK -> !pcmStopped && !pcmPaused
        PlaybackMode.STREAM -> musicService?.isPlaying() == true
        null -> false
    }

    /**
     * Sets currentSetting directly without touching pcmSetting, so writePcm applies the same level
     * once more on its next buffer.
     */
    fun applyTrackSettings() {
        audioTrack?.setVolume(currentSetting)
    }

    /** Runs on the feed thread: a changed setting is applied before the next write. */
    fun writePcm(track: AudioTrack, buffer: ShortArray, count: Int) {
        // Comparing before each write means setVolume is called only when the wanted level has
        // changed, not on every buffer.
        if (pcmSetting != currentSetting) {
            pcmSetting = currentSetting
            track.setVolume(pcmSetting)
        }
        track.write(buffer, 0, count)
    }

    fun stopPcm() {
        pcmStopped = true
        pcmPaused = false
        feedThread?.interrupt()
        feedThread = null
        audioTrack?.let {
            // stop throws IllegalStateException on a track that was never initialised; catching it
            // lets release still run.
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                Log.e(TAG, "AudioTrack.stop() 失败: ${e.message}")
            }
            it.release()
        }
        audioTrack = null
        // Only the PCM mode is cleared here, so calling stopPcm while another mode is active keeps
        // that mode.
        if (playbackMode == PlaybackMode.PCM_TRACK) playbackMode = null
    }

    fun resetPlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
        stopPcm()
        // The service is stopped only when it is the active mode. During onStop's hand-over the
        // mode is still MEDIA_PLAYER, so the service is left alone.
        if (playbackMode == PlaybackMode.STREAM) musicService?.stop()
        playbackMode = null
        isPreparing = false
    }

    fun resetPlaybackState() {
        stopProgressTimer()
        stopAnimations()
        servicePlaybackReady = false
    }

    fun cancelPreparingTimeouts() {
        preparingTimeout?.let(handler::removeCallbacks)
        preparingGiveUp?.let(handler::removeCallbacks)
        preparingTimeout = null
        preparingGiveUp = null
    }

    // ---- timer and progress ----

    private fun startProgressTimer() {
        // At most one tick is scheduled at a time; starting again while it runs does nothing.
        if (progressRunnable != null) return
        progressRunnable = PlayerRunnable(this, 1000L, true).also { handler.postDelayed(it, 1000) }
    }

    fun stopProgressTimer() {
        progressRunnable?.let(handler::removeCallbacks)
        progressRunnable = null
    }

    /** One tick a second: counts played or paused time and ends the session at its length. */
    fun advanceProgress() {
        // A tick that runs after stopProgressTimer finds progressRunnable null and ends without
        // reposting.
        val tick = progressRunnable ?: return
        // A second counts as played only while audio plays, and as paused only when the user
        // paused; loading and preparing time count as neither.
        if (isPlayingNow()) playedSeconds++ else if (pausedByUser) pausedSeconds++
        updateStatusViews()
        // The same runnable is reposted until playedSeconds reaches 1200. That tick marks the
        // session completed, stops everything and posts PlayerRunnable 4 after 1.5 s.
        if (playedSeconds < totalSeconds) {
            handler.postDelayed(tick, 1000)
            return
        }
        completed = true
        stopProgressTimer()
        stopVolumeMonitoring()
        stopAnimations()
        resetPlayer()
        updateControls()
        handler.postDelayed(PlayerRunnable(this, 4), 1500)
    }

    fun navigateBackToZoneDetail() {
        finish()
    }

    // ---- volume watch ----

    private fun startVolumeMonitoring() {
        expectedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Stored as a percentage of the maximum, so level 7 of 15 gives 46; a maximum of 0 records
        // 0 instead of dividing by zero.
        volumeSamples.add(if (max > 0) expectedVolume * 100 / max else 0)
        volumeMonitoring = true
        // One runnable is reused and removed before posting, so repeated starts leave exactly one
        // check pending, one second ahead.
        val check = volumeCheckRunnable ?: PlayerRunnable(this, 10).also { volumeCheckRunnable = it }
        handler.removeCallbacks(check)
        handler.postDelayed(check, volumeCheckIntervalMs.toLong())
    }

    fun stopVolumeMonitoring() {
        volumeMonitoring = false
        volumeCheckRunnable?.let(handler::removeCallbacks)
    }

    /** The user changed the music volume: the new level is sampled and watched from there. */
    fun onVolumeChanged() {
        startVolumeMonitoring()
    }

    // ---- views ----

    fun startBreathingAnimation() {
        // Returns early if an animator already runs or the activity is destroyed, so repeated
        // calls never stack animators.
        if (breathAnimator != null || isDestroyed) return
        breathAnimator = ObjectAnimator.ofPropertyValuesHolder(
            breathView,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0.8f, 1.1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.8f, 1.1f)
        ).apply {
            // The view scales from 0.8 to 1.1 over 4 s and, because of REVERSE, back over 4 s,
            // giving an 8-second cycle that repeats without end.
            duration = 4000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    fun stopAnimations() {
        breathAnimator?.cancel()
        breathAnimator = null
    }

    fun showError(message: String) {
        tvError.text = message
        tvError.visibility = View.VISIBLE
    }

    fun showPlayPrompt() {
        Toast.makeText(this, R.string.player_tap_to_play, Toast.LENGTH_SHORT).show()
    }

    fun showNetworkPrompt() {
        // The tag check stops another prompt from being posted while one is already shown.
        if (supportFragmentManager.findFragmentByTag("network_prompt") == null) handler.post(PlayerRunnable(this, 1))
    }

    fun updatePlayState() {
        // With no playback mode there is nothing to time or animate, so both are stopped; in other
        // modes they are left untouched.
        if (playbackMode == null) {
            stopProgressTimer()
            stopAnimations()
        }
    }

    fun updateControls() {
        updatePlayState()
        updatePlayButton()
        updateStatusViews()
    }

    fun updatePlayButton() {
        btnPlay.setText(if (isPlayingNow() || (isPreparing && playWhenReady)) R.string.player_pause else R.string.player_play)
    }

    fun updateStatusViews() {
        tvTrack.text = playlist.getOrNull(currentIndex) ?: ""
        // The cases are checked top-down: completed beats loading, loading beats idle, and
        // preparing is shown before the playing state is even asked.
        tvStatus.setText(when {
            completed -> R.string.player_status_completed
            loading -> R.string.player_status_loading
            playbackMode == null -> R.string.player_status_idle
            isPreparing -> R.string.player_status_preparing
            isPlayingNow() -> R.string.player_status_playing
            else -> R.string.player_status_paused
        })
        progressBar.progress = playedSeconds
        // Locale.ROOT keeps ASCII digits; 75 played seconds show as 01:15 / 20:00.
        tvProgress.text = String.format(Locale.ROOT, "%02d:%02d / %02d:%02d", playedSeconds / 60, playedSeconds % 60, totalSeconds / 60, totalSeconds % 60)
    }

    // ---- session ----

    private fun endSession() {
        // Without a started session nothing is recorded, and clearing sessionStart below turns a
        // second call into a no-op.
        if (sessionStart == 0L) return
        val end = System.currentTimeMillis()
        // The average is the integer mean of the percent samples, so 40, 60 and 47 give 147 / 3 =
        // 49.
        val avgVolume = if (volumeSamples.isEmpty()) 0 else volumeSamples.sum() / volumeSamples.size
        // progress_pct is played time over 1200 seconds, capped at 100, so 600 seconds give 50.
        // dur_ms is wall time and therefore includes pauses, unlike duration.
        val record = PlaybackSessionRecord(
            playZoneId = zoneId,
            title = playlist.getOrNull(currentIndex) ?: "",
            intent = null,
            sessionStart = sessionStart,
            sessionEnd = end,
            duration = playedSeconds,
            dur_ms = end - sessionStart,
            completed = completed,
            drag_count = 0,
            progress_pct = (playedSeconds * 100 / totalSeconds).coerceAtMost(100),
            metadata = mapOf(
                "total_seconds" to totalSeconds,
                "avg_volume" to avgVolume,
                "pause_count" to pauseCount,
                "pause_total_seconds" to pausedSeconds
            ),
            timeline_id = null,
            playback_session_id = UUID.randomUUID().toString(),
            client_record_id = UUID.randomUUID().toString()
        )
        sessionStart = 0L
        // The record is launched on the companion scope rather than lifecycleScope, because this
        // runs from onDestroy and lifecycleScope is cancelled once the activity is destroyed.
        Companion.launch { applyCacheConfig(this@PlayerActivity, record) }
    }
}
