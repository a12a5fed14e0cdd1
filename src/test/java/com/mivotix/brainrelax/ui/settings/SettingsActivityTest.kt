/*
 * Drives the settings screen row by row: from home, through its system-settings links, intensity
 * and nickname dialogs, language and text size, switches, cache clearing, logout and activation
 * clearing. Rows are found by the start of their label in the first child list of the content
 * view. Each click idles the main looper so that dialogs, toasts and started activities can be
 * seen at once. The activity getter reads through the controller, so after a recreate it returns
 * the new instance. Calls to the backend stub go through NetworkClient, so the server can be
 * checked to see the logout.
 */
package com.mivotix.brainrelax.ui.settings

import android.app.AlertDialog
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper.getMainLooper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.auth.ActivationStore
import app.auth.ApiResponse
import app.auth.AuthStore
import app.auth.NetworkClient
import app.core.LocaleHelper
import app.core.UsageStorage
import com.mivotix.brainrelax.MainActivity
import com.mivotix.brainrelax.R
import com.mivotix.brainrelax.ui.auth.LoginActivity
import com.mivotix.brainrelax.ui.profile.SchemeDownloadActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendRule
import shared.SchemeDownloadState
import java.io.File
import java.time.Duration
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The settings screen as a user drives it: its rows, dialogs and switches, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server
    /**
     * Reassigned by each launch call. Tests that launch twice check only the latest screen.
     */
    private lateinit var controller: ActivityController<SettingsActivity>
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read through the controller every time, so a recreate in dark mode or after clearing the
     * cache shows up as a different instance.
     */
    private val activity get() = controller.get()
    private val prefs get() = LocaleHelper.getPreferences(app)


    private fun launch() {
        controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
    }

    private fun row(label: Int): TextView {
        // Rows are TextViews inside the first child of the content view's first child, and that
        // layout is assumed by every lookup.
        val list = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        // Matches on the start of the label, because rows append their value after it, for example
        // "刺激强度：120". first throws when no row matches.
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text.startsWith(activity.getString(label)) }
    }

    private fun click(label: Int) {
        row(label).performClick()
        shadowOf(getMainLooper()).idle()
    }

    private fun confirm(dialog: android.app.Dialog = ShadowDialog.getLatestDialog()) {
        (dialog as? AlertDialog)?.getButton(BUTTON_POSITIVE)?.performClick()
            ?: (dialog as androidx.appcompat.app.AlertDialog).getButton(BUTTON_POSITIVE).performClick()
        shadowOf(getMainLooper()).idle()
    }

    private fun toast(text: Int) = assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast())

    /**
     * Taken from the application shadow, so activities started from any screen come out in order
     * and each call consumes one.
     */
    private fun next(): Intent = shadowOf(app).nextStartedActivity

    private fun await(done: () -> Boolean) {
        // A ten-second deadline. Going past it fails the assertion instead of spinning forever.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue(System.currentTimeMillis() < end)
            shadowOf(getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun homeLeadsHereAndRowsOpenTheirSystemScreensAndBackCloses() {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val entries = (home.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        val labels = listOf(R.string.scheme_download_title, R.string.settings_title).map { home.getString(it) }
        // Clicks only the scheme-download and settings entries, in their on-screen order, and
        // records which activity each one starts.
        val targets = (0 until entries.childCount).map { entries.getChildAt(it) as TextView }.filter { it.text in labels }.map { it.performClick(); next().component!!.className }
        assertEquals(listOf(SchemeDownloadActivity::class.java.name, SettingsActivity::class.java.name), targets)
        val schemes = Robolectric.buildActivity(SchemeDownloadActivity::class.java).setup().get()
        ArrayList<android.view.View>().also { schemes.window.decorView.findViewsWithText(it, schemes.getString(R.string.scheme_download_wifi_only), android.view.View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        // The wifi-only option defaults to true, so a single tap must store false.
        assertFalse(LocaleHelper.getPrefs(app).getBoolean("download_wifi_only", true))
        launch()
        val opened = listOf(R.string.settings_wifi, R.string.settings_display, R.string.settings_bluetooth,
            R.string.settings_permissions, R.string.settings_software_auth, R.string.settings_device_info).map { click(it); next() }
        assertEquals(listOf("android.settings.WIFI_SETTINGS", "android.settings.DISPLAY_SETTINGS", "android.settings.BLUETOOTH_SETTINGS",
            "android.settings.APPLICATION_DETAILS_SETTINGS", Intent.ACTION_VIEW, "android.settings.DEVICE_INFO_SETTINGS"), opened.map { it.action })
        // The permissions row opens this app's own details screen through a package: URI.
        assertEquals("package:" + app.packageName, opened[3].dataString)
        // The software-auth row opens a fixed web address with ACTION_VIEW.
        assertEquals("https://beian.miit.gov.cn/", opened[4].dataString)
        click(R.string.settings_back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun intensityStepsWithinItsBoundsAndTheEditDialogsSave() {
        LocaleHelper.setIntensity(app, 6)
        launch()
        // Stepping down from 6 gives 1. The next step from 5 is refused with the minimum toast and
        // the value stays at 5.
        click(R.string.settings_volume_down)
        assertEquals("刺激强度：1", row(R.string.settings_volume).text.toString())
        LocaleHelper.setIntensity(app, 5)
        click(R.string.settings_volume_down)
        assertEquals(5, LocaleHelper.getIntensity(app))
        toast(R.string.settings_volume_min_limit)
        LocaleHelper.setIntensity(app, 176)
        // From 176 a step up is refused with the maximum toast and the value stays at 176.
        click(R.string.settings_volume_up)
        assertEquals(176, LocaleHelper.getIntensity(app))
        toast(R.string.settings_volume_max_limit)

        // The value 181 is refused with the maximum toast, and 120 is then accepted and shown in
        // the row.
        for (typed in listOf("181", "120")) {
            click(R.string.settings_volume)
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            dialog.findViewById<EditText>(R.id.et_volume)!!.setText(typed)
            confirm(dialog)
        }
        toast(R.string.settings_volume_max_limit)
        assertEquals("刺激强度：120", row(R.string.settings_volume).text.toString())

        click(R.string.settings_nickname)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText("小明")
        confirm(dialog)
        assertEquals("小明", LocaleHelper.getNickname(app))
        assertEquals("昵称：小明", row(R.string.settings_nickname).text.toString())
    }

    @Test
    fun languageAndTextSizeAreStoredAndAppliedOnRecreate() {
        launch()
        click(R.string.settings_language)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val items = dialog.listView.adapter
        assertEquals(listOf("简体中文", "English", "日本語"), (0 until items.count).map { items.getItem(it).toString() })
        // The second item is English, so the stored language and the recreated activity's locale
        // both become "en".
        shadowOf(dialog).clickOnItem(1)
        shadowOf(getMainLooper()).idle()
        assertEquals("en", LocaleHelper.getLanguage(app))
        assertEquals("en", activity.resources.configuration.locales[0].language)

        click(R.string.settings_text_larger)
        // One step larger sets the font scale to 1.1, checked within 0.001.
        assertEquals(1.1f, activity.resources.configuration.fontScale, 0.001f)
    }

    @Test
    fun switchesStoreTheirSettingsAndReportingOffDropsThePendingQueue() {
        // One pending session is queued so that turning reporting off can be seen emptying the
        // queue.
        UsageStorage.instance.savePendingSessions(app, JSONArray().put(JSONObject().put("duration", 60)))
        launch()
        click(R.string.settings_eye_care)
        click(R.string.settings_electro_stim_visible)
        click(R.string.settings_member_center_visible)
        click(R.string.settings_usage_report)
        assertTrue(prefs.getBoolean("eye_care", false))
        // The eye-care filter shows as a foreground drawn over the decor view.
        assertNotNull(activity.window.decorView.foreground)
        assertFalse(prefs.getBoolean("electro_stim_visible_v2", true))
        // Member-center visibility is stored as the string "0", not as a boolean.
        assertEquals("0", prefs.getString("member_center_visible_v2", null))
        assertFalse(prefs.getBoolean("usage_report_enabled", true))
        assertEquals(0, UsageStorage.instance.loadPendingSessions(app).length())

        val before = activity
        click(R.string.settings_dark_mode)
        assertTrue(LocaleHelper.isDarkMode(app))
        // Dark mode recreates the screen, so the activity is a new instance with the night UI
        // mode.
        assertNotSame(before, activity)
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun loggingOutOrClearingActivationLandsOnLoginAndTheServerSeesTheLogout() {
        launch()
        click(R.string.settings_login)
        assertEquals(LoginActivity::class.java.name, next().component!!.className)
        // Without a session, the login row goes straight to the login screen with no confirm
        // dialog.
        assertNull(ShadowDialog.getLatestDialog())
        // Three days of activation give the clear row something to reset to 0.
        ActivationStore.INSTANCE.saveActivation(app, null, 3, null)
        launch()
        click(R.string.settings_clear_activation)
        confirm()
        assertEquals(0, ActivationStore.INSTANCE.getDaysLeft(app))
        assertEquals(LoginActivity::class.java.name, next().component!!.className)

        val phone = "13812345678"
        post("auth/sms/send", JSONObject().put("phone", phone).put("ticket", "t").put("rand_str", "r"))
        val session = post("auth/login", JSONObject().put("phone", phone).put("code", server.lastSmsCode(phone)))
        AuthStore.INSTANCE.saveSession(app, session.accessToken, session.refreshToken, session.user)
        launch()
        click(R.string.settings_logout)
        confirm()
        assertFalse(AuthStore.INSTANCE.isLoggedIn(app))
        val login = next()
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The new-task and clear-task flags together drop the back stack, so back cannot return to
        // settings after logout.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertTrue(activity.isFinishing)
        // The session is revoked on the server in the background, so the test polls until the stub
        // no longer holds the refresh token.
        await { !server.hasSession(session.refreshToken) }
    }

    private fun post(path: String, body: JSONObject): ApiResponse = runBlocking {
        // Bridges NetworkClient's continuation-taking call into runBlocking. Paths here have no
        // leading slash, unlike the raw HTTP calls in the other tests.
        suspendCoroutineUninterceptedOrReturn<ApiResponse> { c -> NetworkClient.postJson(path, body, c) }
    }

    @Test
    fun cacheRowsClearWhatTheySay() {
        val cached = File(app.cacheDir, "page.tmp").apply { writeText("x") }
        // A scheme file in the directory used by the scheme-download screen, which the
        // scheme-cache row must delete.
        val scheme = File(SchemeDownloadActivity.holderState.schemeDir(app), "s1.bin").apply { parentFile!!.mkdirs(); writeText("scheme") }
        val download = Job()
        // An active download with a live job has to be cancelled before its files are removed.
        SchemeDownloadActivity.downloadState = SchemeDownloadState().apply { active = true; downloadJob = download }
        launch()
        click(R.string.settings_scheme_cache)
        // The confirm dialog may come after other work is posted, so the test waits for it.
        await { ShadowDialog.getLatestDialog() != null }
        confirm()
        assertTrue(download.isCancelled)
        await { ShadowToast.getTextOfLatestToast() != null }
        assertFalse(scheme.exists())
        toast(R.string.settings_scheme_cache_cleared)
        // The scheme-cache row leaves the general cache file alone.
        assertTrue(cached.exists())

        click(R.string.settings_clear_all)
        // Clear-all deletes the cache file with no confirm dialog.
        assertFalse(cached.exists())
        toast(R.string.settings_clear_all_success)

        cached.writeText("x")
        LocaleHelper.setIntensity(app, 50)
        val before = activity
        click(R.string.settings_clear_cache)
        confirm()
        // Clearing the cache also resets the intensity from 50 to 100.
        assertEquals(100, LocaleHelper.getIntensity(app))
        assertFalse(cached.exists())
        toast(R.string.settings_clear_cache_success)
        // After three seconds the screen has been recreated.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNotSame(before, activity)
    }
}
