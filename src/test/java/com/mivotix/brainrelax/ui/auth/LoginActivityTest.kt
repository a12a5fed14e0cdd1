/*
 * Drives the sign-in screen through its SMS, password, forgot-password, register, trial and
 * activation modes, against a backend stub provided by BackendRule. Helpers preset the privacy
 * consent, tick the terms, fetch the captcha page from the stub and call its JavaScript bridge
 * method, then wait on the screen's flags. Success is judged by the next started activity being
 * MainActivity and by AuthStore holding the phone's session. Failure is judged by the text in the
 * error view. Accounts that must already exist are first created directly over HTTP, with an SMS
 * send followed by a login.
 */
package com.mivotix.brainrelax.ui.auth

import android.app.Application
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AlertDialog
import app.auth.ActivationStore
import app.auth.AuthStore
import app.auth.login.LoginMode
import app.core.LocaleHelper
import com.mivotix.brainrelax.MainActivity
import com.mivotix.brainrelax.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.BackendRule
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The sign-in screen driven as a user does, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * The same number is used for the account on the server and for what is typed on screen, so
     * landsOnMain can compare it with the stored user.
     */
    private val phone = "13812345678"
    @get:Rule val backend = BackendRule()
    private val server get() = backend.server
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Waiting is delegated to the rule, which also lets the stub server work while the condition
     * is polled.
     */
    private fun await(what: String, done: () -> Boolean) = backend.await(what, done)

    private fun launch(agreeToTerms: Boolean = true): LoginActivity {
        // With the consent stored, setup does not stop at the privacy dialog.
        // thePrivacyDialogStoresTheConsent relies on that dialog appearing when this flag is
        // absent.
        LocaleHelper.getPreferences(app).edit().putBoolean("privacy_agreed", true).apply()
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get().also {
            // Tapping the agreement text ticks the terms, so submits skip the confirm dialog that
            // the SMS test handles on purpose.
            if (agreeToTerms) it.binding.tvAgreement.performClick()
        }
    }

    /** Signs the phone up on the server, as an earlier SMS login would have. */
    private fun existingAccount() {
        // Each post must read and close its response, so the stub completes the request before the
        // next call uses lastSmsCode.
        fun post(path: String, body: JSONObject) = (URL(server.url() + path).openConnection() as HttpURLConnection).run {
            doOutput = true
            outputStream.use { it.write(body.toString().toByteArray()) }
            inputStream.close()
        }
        post("/auth/sms/send", JSONObject().put("phone", phone).put("ticket", "t").put("rand_str", "r"))
        // Logging in with the code the stub just issued creates the account, which password login
        // and the taken-phone refusal both need.
        post("/auth/login", JSONObject().put("phone", phone).put("code", server.lastSmsCode(phone)))
    }

    /** Types the phone, taps "send", and completes the captcha page as its script does; returns the code sent. */
    private fun LoginActivity.sendCode(): String {
        binding.etPhone.setText(phone)
        binding.btnSendCode.performClick()
        val web = shadowOf(captchaWebView!!)
        // The page is fetched from the URL the WebView was told to load, and its script is read as
        // text instead of being run.
        val page = URL(web.lastLoadedUrl).readText()
        assertTrue(web.lastLoadedUrl.startsWith(server.url()))
        // The regex captures the bridge method name and its two quoted arguments from a call such
        // as window.Android.name('t', 'r').
        val (ticket, randStr) = Regex("window\\.Android\\.(\\w+)\\('([^']+)', '([^']+)'\\)").find(page)!!.destructured.let { (name, t, r) ->
            val method = web.getJavascriptInterface("Android").javaClass.getMethod(name, String::class.java, String::class.java)
            // WebView exposes only methods annotated @JavascriptInterface to page scripts, so an
            // unannotated callback would never be reached from the real page.
            assertTrue(method.isAnnotationPresent(JavascriptInterface::class.java))
            method.invoke(web.getJavascriptInterface("Android"), t, r)
            t to r
        }
        assertTrue(ticket.isNotEmpty() && randStr.isNotEmpty())
        // Both conditions are needed: the stub has to have issued a code, and the button has to be
        // disabled by the countdown.
        await("code sent") { server.lastSmsCode(phone) != null && !binding.btnSendCode.isEnabled }
        // The captcha WebView is expected to be dismissed once its callback has run.
        assertNull(captchaWebView)
        return server.lastSmsCode(phone)!!
    }

    private fun LoginActivity.submit(): String {
        binding.btnSubmit.performClick()
        // Waits until the request in flight has ended, then returns the error text, or "" when
        // none is shown.
        await("reply") { !isSubmitting }
        return error()
    }

    /**
     * isShown is false for a hidden view, so a leftover text counts as no error.
     */
    private fun LoginActivity.error() = if (binding.tvError.isShown) binding.tvError.text.toString() else ""

    private fun LoginActivity.landsOnMain() {
        // Started activities are only peeked here, so the following nextStartedActivity call still
        // returns the same one.
        await("main screen") { shadowOf(this).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(this).nextStartedActivity.component!!.className)
        assertTrue(AuthStore.INSTANCE.isLoggedIn(app))
        assertEquals(phone, AuthStore.INSTANCE.getUser(app).phone)
    }

    @Test
    fun smsLoginWithTheSentCodeLandsOnMainWithTheSession() {
        val login = launch(agreeToTerms = false)
        assertEquals(LoginMode.SMS_LOGIN, login.mode)

        // a malformed phone is refused before anything is sent
        login.binding.etPhone.setText("1381234567")
        login.binding.btnSendCode.performClick()
        assertEquals(app.getString(R.string.err_invalid_phone), login.error())
        assertNull(login.captchaWebView)
        assertNull(server.lastSmsCode("1381234567"))

        // the countdown holds the send button for 60 s
        val code = login.sendCode()
        // The button label carries the 60 s countdown. Idling the looper for 61 s runs every tick
        // and enables the button again.
        assertEquals(app.getString(R.string.login_resend_format, 60), login.binding.btnSendCode.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(login.binding.btnSendCode.isEnabled)

        // the terms not yet ticked: the confirm dialog asks, and agreeing submits
        login.binding.etCode.setText(if (code == "000000") "000001" else "000000")
        login.binding.btnSubmit.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await("reply") { login.error().isNotEmpty() }
        assertEquals("验证码错误或已过期", login.error())
        assertFalse(AuthStore.INSTANCE.isLoggedIn(app))

        login.binding.etCode.setText(code)
        login.binding.btnSubmit.performClick()
        login.landsOnMain()
    }

    @Test
    fun forgotPasswordChangesThePasswordSoThatPasswordLoginWorks() {
        existingAccount()
        val login = launch()
        login.binding.tabPassword.performClick()
        login.binding.btnForgotPassword.performClick()
        login.binding.etCode.setText(login.sendCode())
        login.binding.etNewPassword.setText("secret2")
        login.submit()
        // A successful reset toasts and switches the screen back to password login.
        assertEquals(app.getString(R.string.login_reset_success), ShadowToast.getTextOfLatestToast())
        assertEquals(LoginMode.PASSWORD_LOGIN, login.mode)

        login.binding.etPassword.setText("secret1")
        // The old password has to fail after the reset, which shows that the server now holds the
        // new one.
        assertEquals("密码错误", login.submit())
        login.binding.etPassword.setText("secret2")
        login.binding.btnSubmit.performClick()
        login.landsOnMain()
    }

    @Test
    fun registerWithTheSentCodeCreatesTheAccountAndLandsOnMain() {
        val login = launch()
        login.binding.tabPassword.performClick()
        // From the password tab, the switch button enters register mode, which also shows the code
        // field.
        login.binding.btnSwitchMode.performClick()
        assertTrue(login.binding.etCode.isShown)
        login.binding.etCode.setText(login.sendCode())
        login.binding.etPassword.setText("secret1")
        login.binding.btnSubmit.performClick()
        login.landsOnMain()
    }

    @Test
    fun aTakenPhoneTheTrialAndAnActivationCodeShowTheServersRefusals() {
        existingAccount()
        val login = launch()
        login.binding.tabPassword.performClick()
        login.binding.btnSwitchMode.performClick()
        assertEquals(LoginMode.REGISTER, login.mode)
        login.binding.etPhone.setText(phone)
        login.binding.etPassword.setText("secret1")
        // Registering a phone the server already knows is refused with the server's message, and
        // no code is needed for that.
        assertEquals("该手机号已注册，请重新获取验证码后登录（密码可留空）", login.submit())

        // the trial and activation stand for a licence server, which refuses
        login.binding.btnGuest.performClick()
        assertEquals(LoginMode.TRIAL_LOGIN, login.mode)
        assertEquals("当前设备无法申请试用", login.submit())

        login.binding.btnBack.performClick()
        login.binding.tabExperience.performClick()
        // The lower-case input is shown upper-cased, so "br-2024" is displayed as "BR-2024".
        login.binding.etActivationCode.setText("br-2024")
        assertEquals("BR-2024", login.binding.etActivationCode.text.toString())
        assertEquals("激活码无效或已被使用", login.submit())

        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(AuthStore.INSTANCE.isLoggedIn(app))
        // After all three refusals nothing has been started or stored: no session and no
        // activation days.
        assertEquals(0, ActivationStore.INSTANCE.getDaysLeft(app))
    }

    @Test
    fun thePrivacyDialogStoresTheConsent() {
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(LocaleHelper.getPreferences(app).getBoolean("privacy_agreed", false))
    }
}
