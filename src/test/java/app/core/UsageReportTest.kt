/*
 * Runs UsageReporter and StimCloudUploader against the BackendRule server. It covers session
 * queueing and batched upload, duplicate handling, draining over several runs, token rejection,
 * the failure notice, the opt-out switch, and the one-time upload of stimulation records at app
 * start. Background workers run for real, so tests poll with await until the queue, the server
 * count and the workerStarted flag agree.
 */
package app.core

import android.os.Looper
import com.mivotix.brainrelax.BrainRelaxApp
import com.mivotix.brainrelax.ui.electro.StimRecordDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendRule

/** Usage sessions and stimulation records sent to stubs/server's report endpoints. */
@RunWith(RobolectricTestRunner::class)
class UsageReportTest {
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server
    private lateinit var app: BrainRelaxApp

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as BrainRelaxApp
        // Both flags live on UsageReporter rather than on the app, so they are reset before each
        // test; otherwise one test's worker or failure notice would carry over.
        UsageReporter.workerStarted.set(false)
        UsageReporter.failureNotified.set(false)
        // enqueueSession needs a stored report token to queue anything, as the rejected-token test
        // shows.
        UsageStorage.instance.getPreferences(app).edit().putString("report_token", "rt-1").commit()
    }

    private fun await(what: String, done: () -> Boolean) = backend.await(what, done)

    private fun session(start: Long, end: Long = start + 60_000) =
        UsageSession(start, end, 60, 120, 50, "z1", "z1", "a.flac", "a.flac", 70, 1, 5, 70, 70)

    private fun queued() = UsageStorage.instance.loadPendingSessions(app).length()
    /**
     * Reads the server's list under its lock while uploads may still be adding to it.
     */
    private fun received() = synchronized(server) { server.usageSessions.size }
    /**
     * A worker counts as finished once workerStarted is back to false.
     */
    private fun workerDone() = !UsageReporter.workerStarted.get()

    @Test
    fun queuedSessionsReachTheServerInBatchesOfFiftyOnceEachAndLeaveTheQueue() {
        server.addReportToken("rt-1")
        UsageReporter.workerStarted.set(true) // a worker is busy: sessions stay queued
        for (i in 0 until 60) UsageReporter.enqueueSession(app, session(1_000L + i))
        UsageReporter.enqueueSession(app, session(1_000L, 9_999_999L)) // same startTime|zoneId
        // The duplicate was not queued: 60 sessions remain. The first one sent later still ends at
        // 61000, not 9_999_999, so the original was kept.
        assertEquals(60, queued())
        // takeBatch caps a batch at 50 of the 60. All 60 still arrive later, so taking a batch
        // does not by itself remove sessions from the queue.
        assertEquals(50, UsageReporter.takeBatch(app).second.length())

        UsageReporter.workerStarted.set(false)
        app.onCreate() // the app start sends what is left
        await("60 sessions sent") { received() == 60 && queued() == 0 && workerDone() }
        val first = synchronized(server) { server.usageSessions[0] }
        assertEquals(1_000L, first.getLong("start_time"))
        assertEquals(61_000L, first.getLong("end_time"))
        assertEquals("z1", first.getString("zone_id"))
        // The __local_id key must not reach the server.
        assertTrue(!first.has("__local_id"))
    }

    @Test
    fun sessionsLeftAfterARunsTwentyBatchesStartAnotherRun() {
        server.addReportToken("rt-1")
        val stored = JSONArray()
        // 1010 sessions are 20 batches of 50 plus 10, so one run of twenty batches leaves 10 for a
        // second run to send before the counts match.
        for (i in 0 until 1010) stored.put(UsageReporter.toJson(session(1_000L + i)))
        UsageStorage.instance.savePendingSessions(app, stored)
        UsageReporter.startUpload(app)
        await("1010 sessions sent") { received() == 1010 && queued() == 0 && workerDone() }
    }

    @Test
    fun aRejectedTokenDropsQueueAndTokenAndStops() {
        // No report token was added to the server, so it rejects rt-1.
        UsageReporter.enqueueSession(app, session(1_000L))
        await("worker ended") { workerDone() }
        // After the rejection, the queue is emptied and the token deleted; the server records
        // nothing and no toast is shown.
        assertEquals(0, queued())
        assertNull(UsageStorage.instance.getReportToken(app))
        assertEquals(0, received())
        assertEquals(0, ShadowToast.shownToastCount())
        UsageReporter.enqueueSession(app, session(2_000L)) // no token: nothing is queued
        assertEquals(0, queued())
    }

    @Test
    fun aFailedUploadKeepsTheQueueAndNotifiesOnce() {
        server.stop()
        UsageReporter.enqueueSession(app, session(1_000L))
        // Each enqueue starts its own worker, which fails against the stopped server. Waiting
        // between them keeps the second enqueue from finding the first worker still running.
        await("first worker ended") { workerDone() }
        UsageReporter.enqueueSession(app, session(2_000L))
        await("second worker ended") { workerDone() }
        // Idling the main looper runs any toast posted from the workers before the count.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, queued())
        // Both sessions stay queued, yet only one toast appears across the two failures, because
        // failureNotified stays set after the first.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(app.getString(com.mivotix.brainrelax.R.string.usage_report_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reportingSwitchedOffQueuesNothing() {
        server.addReportToken("rt-1")
        // Reporting is switched off through the usage_report_enabled key in LocaleHelper's
        // preferences.
        LocaleHelper.getPreferences(app).edit().putBoolean("usage_report_enabled", false).commit()
        UsageReporter.enqueueSession(app, session(1_000L))
        assertEquals(0, queued())
        assertTrue(workerDone())
    }

    @Test
    fun storedStimulationRecordsAreSentOnceAtAppStart() {
        server.addReportToken("rt-1")
        val db = StimRecordDatabase.getInstance(app)
        // Inserts three records with start times 1000, 2000 and 3000; only the third has completed
        // set to 0.
        for (i in 1..3) {
            db.openHelper.writableDatabase.execSQL(
                "INSERT INTO stim_records (startTime, endTime, durationSeconds, plannedSeconds, mode, amp, openTime, closeTime, frequency, pulseWidth, completed) VALUES (?, ?, 600, 900, 'A', 12, 5, 5, 80, 200, ?)",
                arrayOf<Any>(i * 1_000L, i * 1_000L + 600_000L, if (i == 3) 0 else 1)
            )
        }
        app.onCreate()
        // Waits until the uploader has marked all three ids as reported.
        await("3 records sent and marked") { StimCloudUploader.loadReportedIds(app).size == 3 }
        val sent = synchronized(server) { server.stimSessions.toList() }
        // Records arrive in startTime order, with the completed column turned into booleans and
        // the other columns, such as frequency 80, carried over.
        assertEquals(listOf(1_000L, 2_000L, 3_000L), sent.map { it.getLong("start_time") })
        assertEquals(listOf(true, true, false), sent.map { it.getBoolean("completed") })
        assertEquals(80, sent[0].getInt("frequency"))

        // A second direct run on the IO dispatcher sends nothing new, so the server still holds
        // exactly three records.
        runBlocking(Dispatchers.IO) { StimCloudUploader.uploadRecords(app) }
        assertEquals(3, synchronized(server) { server.stimSessions.size })
    }
}
