/*
 * Drives the app's start in Robolectric against a backend replacement provided by BackendRule. It
 * covers the splash screen's privacy dialog and routing, the tamper check, the audio manifest
 * cache across restarts, cleanup of downloaded audio and the home screen's entries. setUp reports
 * a Wi-Fi network so connectivity checks see the device as online, and online(false) turns that
 * off for the offline case. splashLeadsTo builds the splash, can agree to the privacy dialog after
 * following its policy link, then waits for the next started activity and returns its class name.
 * restart resets the manifest cache's static state and reruns the application's onCreate, so a
 * test can see what an earlier start left on disk.
 */
package com.mivotix.brainrelax

import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.app.Activity
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.auth.ActivationStore
import app.auth.AuthStore
import app.core.LocaleHelper
import app.core.WebLinkSpan
import com.mivotix.brainrelax.security.SecurityGuard
import com.mivotix.brainrelax.ui.auth.LoginActivity
import com.mivotix.brainrelax.ui.info.WebViewActivity
import manifest.AudioManifest
import manifest.AudioManifestCache
import media.AudioFileInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.BackendRule
import util.LinkSpanHelper
import java.io.DataOutputStream
import app.core.AudioCopyManager
import com.mivotix.brainrelax.ui.acoustic.PlayerActivity
import java.io.File

/** The app start, the splash's routing and the home screen, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * The backend replacement as a JUnit rule; server reads it through the rule on every access
     * instead of keeping a copy.
     */
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server
    private lateinit var app: BrainRelaxApp

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as BrainRelaxApp
        online(true)
    }

    private fun online(on: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setDefaultNetworkActive(on)
        // Capabilities with a Wi-Fi transport are attached only when online; offline just leaves
        // the default network inactive.
        if (on) shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) })
    }

    /**
     * Waits through the rule until done returns true; what names the condition being awaited.
     */
    private fun await(what: String, done: () -> Boolean) = backend.await(what, done)

    /** Starts the splash and waits until it has started the next screen; returns that screen's class. */
    private fun splashLeadsTo(agree: Boolean = false): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        if (agree) {
            // The dialog appears asynchronously, so the test waits for it before reading it.
            await("privacy dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(app.getString(R.string.privacy_dialog_title), dialog.title())
            // the privacy policy link opens its page, through the setting
            val text = (dialog.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as TextView).text as Spanned
            // Exactly one span in the dialog text must point at the privacy URL; clicking it
            // starts WebViewActivity, which is then built from that started intent.
            text.getSpans(0, text.length, WebLinkSpan::class.java).single { it.url == LinkSpanHelper.PRIVACY_URL }.onClick(splash.window.decorView)
            val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            assertEquals(1, page.views<TextView>(app.getString(R.string.privacy_policy_title)).size)
            // The page loads the policy from the backend replacement's address, not a fixed host.
            assertEquals(server.url() + "/privacy.html", shadowOf(page.views<WebView>(null).single()).lastLoadedUrl)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        await("next screen") { shadowOf(splash).peekNextStartedActivity() != null }
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    private fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /**
     * Marks the privacy policy as accepted, so the splash shows no privacy dialog.
     */
    private fun agreed() = LocaleHelper.getPreferences(app).edit().putBoolean("privacy_agreed", true).apply()

    @Test
    fun freshInstallAgreesThenOnlineWithoutSignInLandsOnLoginWithActivationCleared() {
        // Stored activation must be cleared when the device is online but no one is signed in.
        ActivationStore.INSTANCE.saveActivation(app, "2030-01-01", 30, "CODE")
        assertEquals(LoginActivity::class.java.name, splashLeadsTo(agree = true))
        assertTrue(LocaleHelper.getPreferences(app).getBoolean("privacy_agreed", false))
        assertEquals(0, ActivationStore.INSTANCE.getDaysLeft(app))
    }

    @Test
    fun signedInGoesToMainAndTheActivationRefreshRuns() {
        agreed()
        // A saved session routes the splash to the main screen; the activation refresh then runs
        // against the backend replacement after the splash has moved on.
        AuthStore.INSTANCE.saveSession(app, "access", "refresh", null)
        ActivationStore.INSTANCE.saveActivation(app, "2030-01-01", 30, "CODE")
        assertEquals(MainActivity::class.java.name, splashLeadsTo())
        // the replacement answers "not activated", which clears what was stored
        await("activation refresh") { ActivationStore.INSTANCE.getDaysLeft(app) == 0 }
    }

    @Test
    fun offlineWithoutSignInFollowsNavigateNext() {
        agreed()
        online(false)
        assertEquals(LoginActivity::class.java.name, splashLeadsTo())
        // an activated device goes home, and offline nothing clears its activation
        ActivationStore.INSTANCE.saveActivation(app, "2030-01-01", 30, "CODE")
        assertEquals(MainActivity::class.java.name, splashLeadsTo())
        assertEquals(30, ActivationStore.INSTANCE.getDaysLeft(app))
    }

    @Test
    fun aTamperedPackageGetsOnlyTheTamperDialog() {
        // Setting FLAG_DEBUGGABLE on the package's own info is what SecurityGuard treats as
        // tampering; init runs after the change so that it sees the flag.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.apply { flags = flags or ApplicationInfo.FLAG_DEBUGGABLE }
        SecurityGuard.init(app)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.tamper_dialog_title), dialog.title())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
    }

    private fun restart() {
        // The cache keeps static state across onCreate calls; resetting it makes the next start
        // load as a fresh process would.
        AudioManifestCache.initialized = false
        AudioManifestCache.manifestState.value = null
        app.onCreate()
    }

    @Test
    fun theManifestCacheWrittenByOneStartIsReadByTheNext() {
        // Publishes version 2 of the sleep scheme; the first start fetches it and writes
        // audio_manifest.json into the files directory.
        server.publishScheme("sleep", 2)
        restart()
        await("manifest refresh") { AudioManifestCache.getVersion("sleep") == 2L }
        await("cache file") { File(app.filesDir, "audio_manifest.json").readText().contains("sleep") }
        // With the server stopped, the second start can only get version 2 from the cache file
        // written before.
        server.stop()
        restart()
        assertEquals(2L, AudioManifestCache.getVersion("sleep"))
        assertEquals("1", (AudioManifestCache.manifestState.value as AudioManifest).version)
    }

    @Test
    fun theLargeScreenFlagFollowsTheScreenSizeNotDarkMode() {
        // Dark mode is turned on first, so a flag that followed it would wrongly read as large
        // screen here.
        LocaleHelper.getPreferences(app).edit().putBoolean("dark_mode", true).commit()
        restart()
        assertFalse(app.isLargeScreen)
        RuntimeEnvironment.setQualifiers("+large")
        restart()
        assertTrue(app.isLargeScreen)
    }

    @Test
    fun expiredAndUnknownDownloadsAreDeletedAtStart() {
        val dir = File(app.getExternalFilesDir(null), "audio").apply { mkdirs() }
        // Each download starts with its scheme version as a big-endian long, and its modification
        // time is set ageDays into the past.
        fun download(name: String, version: Long, ageDays: Long) = File(dir, name).apply {
            DataOutputStream(outputStream()).use { it.writeLong(version) }
            setLastModified(System.currentTimeMillis() - ageDays * 86_400_000)
        }
        // Kept: a listed name, version 3 matching the manifest, one day old. Gone: eight days old,
        // version 2 against the manifest's 3, or a name the manifest does not list.
        val kept = listOf(download("calm.dl", 3, 1), download("calm.dlb", 3, 1))
        val gone = listOf(download("old.dl", 3, 8), download("old.dlb", 3, 8), download("stale.dl", 2, 1), download("lost.dlb", 1, 1))
        AudioManifestCache.manifestState.value =
            AudioManifest("1", 0, arrayListOf(AudioFileInfo("calm", 3), AudioFileInfo("old", 3), AudioFileInfo("stale", 3)))
        app.onCreate()
        assertTrue(kept.all { it.exists() })
        assertFalse(gone.any { it.exists() })
    }

    @Test
    fun homeScreenEntriesFollowTheirSettingsAndTheCopiedZones() {
        // A zone folder with a file in it gives the home screen a button named after that folder.
        File(AudioCopyManager.getAudioDir(app), "focus").apply { mkdirs() }.resolve("a.mp3").writeText("ID3")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        val label = app.getString(R.string.main_entry_stimulator)
        val member = app.getString(R.string.member_title)
        home.get().views<Button>(label).single().performClick()
        // The stimulator entry opens the tvns MainActivity, a different class from this package's
        // MainActivity.
        assertEquals(com.mivotix.tvns.MainActivity::class.java.name, shadowOf(home.get()).nextStartedActivity.component!!.className)
        home.get().views<Button>("focus").single().performClick()
        assertEquals("focus", shadowOf(home.get()).nextStartedActivity.getStringExtra(PlayerActivity.EXTRA_ZONE_ID))
        assertEquals(1, home.get().views<Button>(member).size)

        // The member center setting is stored as a string, and "0" hides it; pausing and resuming
        // makes the screen read both settings again.
        LocaleHelper.getPreferences(app).edit().putBoolean("electro_stim_visible_v2", false).putString("member_center_visible_v2", "0").apply()
        home.pause().resume()
        assertTrue(home.get().views<Button>(label).isEmpty())
        assertTrue(home.get().views<Button>(member).isEmpty())
    }

    /**
     * With a text, it searches the window's views by that text; with null, it takes every view in
     * the tree; either way only views of type T are kept.
     */
    private inline fun <reified T : View> Activity.views(text: String?): List<T> = ArrayList<View>()
        .also { if (text != null) window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) else it.addAll(window.decorView.all()) }
        .filterIsInstance<T>()

    /**
     * Depth-first list of a view and all its descendants, with the view itself first.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
}
