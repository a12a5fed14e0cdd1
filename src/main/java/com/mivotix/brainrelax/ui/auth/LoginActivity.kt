/*
 * Runs the sign-in screen, which offers password, SMS code, registration, password reset, trial
 * and experience modes. switchMode decides which input rows, labels and tab highlights show for
 * each mode, and setSubmitLoading uses the same mode to restore the submit label. Click, text and
 * dialog listeners receive this activity and call back into its public methods and fields. Network
 * work runs on lifecycleScope through loginFlow and verifyLogin. autoLoginStarted makes
 * checkNetworkAndLogin launch device verification at most once while it stays true. onCreate wires
 * the views first, then sets the starting mode, shows the privacy dialog if needed, and plays the
 * entrance animation.
 */
package com.mivotix.brainrelax.ui.auth

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import app.auth.ApiResponse
import app.auth.NetworkClient
import callbacks.BackPressHandler
import app.core.LocaleHelper
import app.auth.login.ActivationCodeWatcher
import app.auth.login.DialogButtonListener
import app.auth.login.loginFlow
import app.auth.login.LoginMode
import app.auth.login.TextChangeWatcher
import app.auth.login.verifyLogin
import app.auth.login.ViewClickListener
import util.LinkSpanHelper
import strings.StringConcat
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.mivotix.brainrelax.MainActivity
import com.mivotix.brainrelax.R
import com.mivotix.brainrelax.databinding.ActivityLoginBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_MODE: Int = 0
    }

    lateinit var binding: ActivityLoginBinding
    /**
     * This starts as PASSWORD_LOGIN, but onCreate switches to SMS_LOGIN before the screen is
     * shown. switchMode and setSubmitLoading both read this field.
     */
    var mode: LoginMode = LoginMode.PASSWORD_LOGIN

    var isPasswordVisible: Boolean = false
    /**
     * performLogin sets this to true. Nothing in this class sets it back to false.
     */
    var isSubmitting: Boolean = false
    var job: Job? = null
    var captchaWebView: WebView? = null
    var isActivationFlow: Boolean = false
    var isRegisterMode: Boolean = false
    /**
     * checkNetworkAndLogin reads this flag and then sets it. Once it is true, later calls from
     * onResume or switchMode launch nothing.
     */
    var autoLoginStarted: Boolean = false

    /**
     * Matches 11 digits with no other characters, starting with 1 and then 3 to 9. "13812345678"
     * passes. "12812345678" fails on its second digit, and a 10-digit number fails on length.
     */
    val phoneRegex = Regex("^1[3-9]\\d{9}$")

    val captchaUrl = "https://captcha.example/brainrelax_captcha.html"

    fun showExperienceStatus(count: Int) {
        // Returns early in any other mode, so a result that arrives late cannot change the layout
        // of a different mode.
        if (mode != LoginMode.EXPERIENCE) return
        binding.rowActivation.visibility = View.GONE
        binding.tvSubtitle.text = getString(R.string.experience_subtitle_format, count)
        binding.btnSubmit.setText(R.string.btn_activation_submit)
    }

    suspend fun registerThenLogin(phone: String, code: String, password: String): ApiResponse {
        // Passes the continuation c to NetworkClient.postJson, so the value that resumes c becomes
        // reg.
        val reg = suspendCoroutineUninterceptedOrReturn<ApiResponse> { c -> NetworkClient.postJson("auth/register/sms", JSONObject().put("phone", phone).put("code", code).put("password", password), c) }
        // A successful registration is returned as is, and no separate login call is made.
        if (reg.success) return reg

        // Handle duplicate account registration attempt by trying to log in directly
        val msg = reg.message ?: ""
        if (msg.contains("已注册") || msg.contains("已存在") || msg.contains("请直接登录")) {
            // Logs in with the same phone and SMS code. The password is not used on this path.
            val loginRes = suspendCoroutineUninterceptedOrReturn<ApiResponse> { c -> NetworkClient.postJson("auth/login", JSONObject().put("phone", phone).put("code", code), c) }
            if (loginRes.success) return loginRes
        }
        // When the fallback login also fails, the caller sees the registration error rather than
        // the login error.
        return reg
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wraps the incoming context before the activity uses it, so resources resolve through
        // LocaleHelper's context. A null newBase throws at the !! operator.
        super.attachBaseContext(LocaleHelper.wrapContext(newBase!!))
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only the first touch of a gesture is checked. A drag that starts inside the field and
        // moves outside does not hide the keyboard.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            val view = currentFocus
            if (view is EditText) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                // getGlobalVisibleRect gives screen coordinates, so it is compared with rawX and
                // rawY rather than with the view-relative x and y.
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    view.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so a tap that hides the keyboard still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar)
        
        val window = window
        val decorView = window.decorView
        val controller = WindowInsetsControllerCompat(window, decorView)
        controller.isAppearanceLightStatusBars = true

        // The binding must be inflated here, because every listener and view access below goes
        // through it.
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each tab and button gets a ViewClickListener with this activity and its own integer.
        // That integer is the only thing that tells the handlers apart.
        binding.tabPassword.setOnClickListener(ViewClickListener(this, 7))
        binding.tabSms.setOnClickListener(ViewClickListener(this, 10))
        binding.tabTrial.setOnClickListener(ViewClickListener(this, 11))
        binding.tabExperience.setOnClickListener(ViewClickListener(this, 12))

        binding.btnBack.setOnClickListener(ViewClickListener(this, 0))
        binding.btnForgotPassword.setOnClickListener(ViewClickListener(this, 1))
        binding.btnSwitchMode.setOnClickListener(ViewClickListener(this, 2))

        binding.btnTogglePassword.setOnClickListener(ViewClickListener(this, 3))

        binding.btnSendCode.setOnClickListener(ViewClickListener(this, 4))
        binding.btnSubmit.setOnClickListener(ViewClickListener(this, 5))
        
        // One watcher instance is shared by the phone, code and activation fields. The activation
        // field also gets ActivationCodeWatcher below, so it has two listeners.
        val textWatcher = TextChangeWatcher(this, 1)
        binding.etPhone.addTextChangedListener(textWatcher)
        binding.etCode.addTextChangedListener(textWatcher)
        binding.etActivationCode.addTextChangedListener(textWatcher)

        val passwordWatcher = TextChangeWatcher(this, 0)
        binding.etPassword.addTextChangedListener(passwordWatcher)
        binding.etNewPassword.addTextChangedListener(passwordWatcher)

        val activationWatcher = ActivationCodeWatcher(this)
        binding.etActivationCode.addTextChangedListener(activationWatcher)

        binding.btnGuest.setOnClickListener(ViewClickListener(this, 8))

        // 验证码 WebView 关闭按钮
        binding.btnCaptchaClose.setOnClickListener(ViewClickListener(this, 9))

        // 初始模式
        switchMode(LoginMode.SMS_LOGIN)
        // This runs after the SMS mode is set, so a device verification started here begins with
        // the SMS layout already in place.
        checkNetworkAndLogin()

        // 隐私政策链接
        val agreeText = getString(R.string.login_agreement)
        val ss = SpannableString(agreeText)
        LinkSpanHelper.applyLinks(ss, agreeText, ContextCompat.getColor(this, R.color.primary_dark), this)
        binding.tvAgreement.text = ss
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // A zero highlight colour is fully transparent, so tapping a link span leaves no coloured
        // background behind.
        binding.tvAgreement.highlightColor = 0
        binding.tvAgreement.setOnClickListener(ViewClickListener(this, 6))

        // 尚未同意隐私政策时弹窗
        val prefs = LocaleHelper.sharedPreferences(this)
        // The dialog appears on every launch until "privacy_agreed" is true. A missing key counts
        // as not agreed.
        if (!prefs.getBoolean("privacy_agreed", false)) {
            val tv = TextView(this)
            val fullText = getString(R.string.dialog_privacy_message)
            val spannable = SpannableString(fullText)
            LinkSpanHelper.applyLinks(spannable, fullText, ContextCompat.getColor(this, R.color.primary_dark), this)
            tv.text = spannable
            tv.movementMethod = LinkMovementMethod.getInstance()
            tv.highlightColor = 0
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            tv.setTextColor(0xFF333333.toInt())
            val density = tv.resources.displayMetrics.density
            // Padding is given in dp and converted to pixels with the screen density. At density
            // 3.0, 24 dp becomes 72 px, 12 dp becomes 36 px and 8 dp becomes 24 px.
            val padding = (24 * density).toInt()
            tv.setPadding(padding, (12 * density).toInt(), padding, (8 * density).toInt())

            val dialog = AlertDialog.Builder(this)
            dialog.setTitle(getString(R.string.dialog_privacy_title))
            dialog.setView(tv)
            dialog.setNegativeButton(getString(R.string.dialog_privacy_disagree), DialogButtonListener(this, 1))
            dialog.setPositiveButton(getString(R.string.dialog_privacy_agree), DialogButtonListener(this, 2))
            // The dialog cannot be closed with back or by tapping outside, so only the agree or
            // disagree button leaves it.
            dialog.setCancelable(false)
            dialog.show()
        }

        // 返回键处理
        onBackPressedDispatcher.addCallback(this, BackPressHandler(5, this))

        // 入场动画
        val logoContainer = binding.logoContainer
        val title = binding.tvTitle
        val subtitle = binding.tvSubtitle
        val loginCard = binding.loginCard

        // Each view is put into its hidden starting state before its animation starts, so it fades
        // in instead of flashing at full size first.
        logoContainer.alpha = 0f
        logoContainer.scaleX = 0.6f
        logoContainer.scaleY = 0.6f
        title.alpha = 0f
        title.translationY = 24f
        subtitle.alpha = 0f
        subtitle.translationY = 24f
        loginCard.alpha = 0f
        loginCard.translationY = 64f

        logoContainer.animate()
            .alpha(1f).scaleX(1f).scaleY(1f)
            .setDuration(380)
            .setInterpolator(OvershootInterpolator())
            .start()

        // Start delays of 0, 120, 200 and 260 ms make the logo, title, subtitle and card appear
        // one after another.
        title.animate()
            .alpha(1f).translationY(0f)
            .setDuration(300).setStartDelay(120)
            .start()

        subtitle.animate()
            .alpha(1f).translationY(0f)
            .setDuration(300).setStartDelay(200)
            .start()

        loginCard.animate()
            .alpha(1f).translationY(0f)
            .setDuration(420)
            .setInterpolator(DecelerateInterpolator())
            .setStartDelay(260)
            .start()
    }

    override fun onDestroy() {
        // Removes the JavaScript bridge named "Android" from the captcha WebView, if one was
        // created, before the activity is destroyed.
        captchaWebView?.removeJavascriptInterface("Android")
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Coming back to the screen in experience mode repeats the network check, but it starts
        // verification only if autoLoginStarted is still false.
        if (mode == LoginMode.EXPERIENCE) checkNetworkAndLogin()
    }

    fun updateTrialHint(newMode: LoginMode) {
        // The hint is hidden in the trial and experience modes. In every other mode it shows
        // either the register or the login text, depending on isRegisterMode.
        if (newMode == LoginMode.EXPERIENCE || newMode == LoginMode.TRIAL_LOGIN) {
            binding.tvTrialHint.visibility = View.GONE
        } else {
            binding.tvTrialHint.visibility = View.VISIBLE
            binding.tvTrialHint.setText(if (isRegisterMode) R.string.trial_hint_register else R.string.trial_hint_login)
        }
    }

    fun switchMode(newMode: LoginMode) {
        mode = newMode
        // Errors from the previous mode are cleared first, so a red row or message does not carry
        // over into the new layout.
        clearErrorHighlights()

        // Show/hide tab group vs inner page header
        val showTabs = newMode == LoginMode.PASSWORD_LOGIN || newMode == LoginMode.SMS_LOGIN
        binding.tabPassword.visibility = View.VISIBLE
        binding.tabSms.visibility = View.VISIBLE
        // The trial tab is set to GONE for every mode here, so it never becomes visible through
        // this method.
        binding.tabTrial.visibility = View.GONE
        binding.tabExperience.visibility = View.VISIBLE
        binding.tabGroup.visibility = if (showTabs) View.VISIBLE else View.GONE
        binding.btnBack.visibility = if (showTabs) View.GONE else View.VISIBLE

        // Phone row: hidden for trial/experience
        binding.rowPhone.visibility = if (newMode == LoginMode.TRIAL_LOGIN || newMode == LoginMode.EXPERIENCE) View.GONE else View.VISIBLE

        // Password row
        binding.rowPassword.visibility = if (newMode == LoginMode.PASSWORD_LOGIN || newMode == LoginMode.REGISTER || newMode == LoginMode.SMS_LOGIN) View.VISIBLE else View.GONE

        // Forgot password link visible only in password login mode
        binding.btnForgotPassword.visibility = if (newMode == LoginMode.PASSWORD_LOGIN) View.VISIBLE else View.GONE

        // Code row
        binding.rowCode.visibility = if (newMode == LoginMode.SMS_LOGIN || newMode == LoginMode.REGISTER || newMode == LoginMode.FORGOT_PASSWORD) View.VISIBLE else View.GONE

        // New password row
        binding.rowNewPassword.visibility = if (newMode == LoginMode.FORGOT_PASSWORD) View.VISIBLE else View.GONE

        // Activation row
        binding.rowActivation.visibility = if (newMode == LoginMode.EXPERIENCE) View.VISIBLE else View.GONE

        when (newMode) {
            LoginMode.PASSWORD_LOGIN -> {
                binding.tvTitle.setText(R.string.login_title)
                binding.tvSubtitle.setText(R.string.login_subtitle)
                binding.btnSubmit.setText(R.string.label_login)
                binding.btnSwitchMode.setText(R.string.hint_switch_to_register)
            }
            LoginMode.REGISTER -> {
                binding.tvTitle.setText(R.string.login_title)
                binding.tvSubtitle.setText(R.string.login_subtitle)
                binding.btnSubmit.setText(R.string.btn_register)
                binding.btnSwitchMode.setText(R.string.hint_switch_to_login)
            }
            LoginMode.SMS_LOGIN -> {
                binding.tvTitle.setText(R.string.title_sms_login)
                binding.tvSubtitle.setText(R.string.login_subtitle)
                binding.btnSubmit.setText(R.string.btn_sms_login_submit)
                binding.btnSwitchMode.setText(R.string.hint_switch_to_password)
            }
            LoginMode.FORGOT_PASSWORD -> {
                binding.tvTitle.setText(R.string.title_forgot_password)
                binding.tvSubtitle.setText(R.string.login_subtitle)
                binding.btnSubmit.setText(R.string.btn_reset_password_submit)
                binding.btnSwitchMode.setText(R.string.hint_switch_to_password)
            }
            LoginMode.TRIAL_LOGIN -> {
                binding.tvTitle.setText(R.string.label_trial_phone)
                binding.tvSubtitle.setText(R.string.trial_hint)
                binding.btnSubmit.setText(R.string.btn_trial_submit)
                binding.btnSwitchMode.visibility = View.GONE
            }
            LoginMode.EXPERIENCE -> {
                isActivationFlow = false
                binding.tvTitle.setText(R.string.hint_experience_hello)
                binding.tvSubtitle.setText(R.string.hint_experience_subtitle)
                binding.btnSubmit.setText(R.string.hint_experience_activation)
                binding.btnSwitchMode.visibility = View.GONE
                // Only the experience mode triggers a network check while switching modes.
                // isActivationFlow is reset just above, so setSubmitLoading restores the
                // experience label.
                checkNetworkAndLogin()
            }
        }

        // 试用/体验模式以外显示切换按钮
        if (newMode != LoginMode.TRIAL_LOGIN && newMode != LoginMode.EXPERIENCE) {
            binding.btnSwitchMode.visibility = View.VISIBLE
        }
        updateTrialHint(newMode)

        // Tab highlight update
        val smsSel = mode == LoginMode.SMS_LOGIN
        val pwdSel = mode == LoginMode.PASSWORD_LOGIN
        val trialSel = mode == LoginMode.TRIAL_LOGIN
        val expSel = mode == LoginMode.EXPERIENCE

        binding.tabSms.setBackgroundResource(if (smsSel) R.drawable.tab_sliding_bg_selected else android.R.color.transparent)
        binding.tabSms.setTextColor(ContextCompat.getColor(this, if (smsSel) R.color.tab_text_selected else R.color.tab_text_default))

        binding.tabPassword.setBackgroundResource(if (pwdSel) R.drawable.tab_sliding_bg_selected else android.R.color.transparent)
        binding.tabPassword.setTextColor(ContextCompat.getColor(this, if (pwdSel) R.color.tab_text_selected else R.color.tab_text_default))

        binding.tabTrial.setBackgroundResource(if (trialSel) R.drawable.tab_sliding_bg_selected else android.R.color.transparent)
        binding.tabTrial.setTextColor(ContextCompat.getColor(this, if (trialSel) R.color.tab_text_selected else R.color.tab_text_default))

        binding.tabExperience.setBackgroundResource(if (expSel) R.drawable.tab_sliding_bg_selected else android.R.color.transparent)
        binding.tabExperience.setTextColor(ContextCompat.getColor(this, if (expSel) R.color.tab_text_selected else R.color.tab_text_default))
    }

    fun shakeAgreementRow() {
        // The offsets get smaller on each swing (16, 10, then 4 px) and end at 0 over 400 ms, so
        // the row settles back where it started.
        ObjectAnimator.ofFloat(binding.agreementRow, "translationX", 0f, -16f, 16f, -10f, 10f, -4f, 4f, 0f).apply {
            duration = 400
            start()
        }
    }

    fun showError(msg: String) {
        binding.tvError.text = msg
        binding.tvError.visibility = View.VISIBLE
    }

    fun showConfirmDialog() {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle(R.string.dialog_login_confirm_title)
        dialog.setMessage(R.string.dialog_login_confirm_message)
        dialog.setNegativeButton(R.string.cancel, null)
        dialog.setPositiveButton(R.string.confirm, DialogButtonListener(this, 0))
        dialog.show()
    }

    fun performLogin(call: suspend () -> ApiResponse) {
        // The button is disabled before the coroutine starts, so a second tap cannot launch
        // another call while one is running.
        isSubmitting = true
        setSubmitLoading(true)
        lifecycleScope.launch { loginFlow(call, this@LoginActivity) }
    }

    fun setSubmitLoading(loading: Boolean) {
        binding.btnSubmit.isEnabled = !loading
        binding.btnSubmit.alpha = if (loading) 0.6f else 1.0f
        // The label to restore comes from the current mode, not from the text saved before
        // loading. If the mode changes during a request, the button shows the new mode's label.
        val originalText = if (loading) {
            getString(R.string.login_processing)
        } else {
            when (mode) {
                LoginMode.PASSWORD_LOGIN -> getString(R.string.label_login)
                LoginMode.REGISTER -> getString(R.string.btn_register)
                LoginMode.FORGOT_PASSWORD -> getString(R.string.btn_reset_password_submit)
                LoginMode.SMS_LOGIN -> getString(R.string.btn_sms_login_submit)
                LoginMode.TRIAL_LOGIN -> getString(R.string.btn_trial_submit)
                // In experience mode the label depends on isActivationFlow, which switchMode
                // resets to false whenever it enters that mode.
                LoginMode.EXPERIENCE -> getString(if (isActivationFlow) R.string.btn_activation_submit else R.string.hint_experience_activation)
            }
        }
        binding.btnSubmit.setText(originalText)
    }

    fun showToast(resId: Int) = Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()

    fun isValidPassword(password: String): Boolean {
        // The only rule is a minimum length of six characters. "abc12" fails and "abc123" passes.
        // A failure also shows the error text as a side effect.
        if (password.length < 6) {
            showError(getString(R.string.err_password_min_length))
            return false
        }
        return true
    }

    fun isValidPhone(phone: String): Boolean {
        // A failed match shows the invalid-phone error before it returns false.
        if (!phoneRegex.matches(phone)) {
            showError(getString(R.string.err_invalid_phone))
            return false
        }
        return true
    }

    fun clearErrorHighlights() {
        // Every input row gets its default background back, including rows hidden in the current
        // mode.
        binding.tvError.visibility = View.GONE
        // Reset row backgrounds to default
        binding.rowPhone.setBackgroundResource(R.drawable.bg_input_row)
        binding.rowPassword.setBackgroundResource(R.drawable.bg_input_row)
        binding.rowCode.setBackgroundResource(R.drawable.bg_input_row)
        binding.rowNewPassword.setBackgroundResource(R.drawable.bg_input_row)
        binding.rowActivation.setBackgroundResource(R.drawable.bg_input_row)
    }

    fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing this activity keeps the back button from returning from MainActivity to the
        // login screen.
        finish()
    }

    fun getAndroidDeviceId(): String {
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // When the system ID is null or blank, the code uses a value built by StringConcat.concat
        // from the package name and "-false".
        return if (androidId.isNullOrBlank()) StringConcat.concat(packageName, "-false") else androidId
    }

    fun checkNetworkAndLogin() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or no capabilities for it, the method returns without setting
        // autoLoginStarted, so a later call can still try.
        val activeNetwork = cm.activeNetwork ?: return
        val caps = cm.getNetworkCapabilities(activeNetwork) ?: return
        // Only Wi-Fi, cellular or Ethernet transport counts as connected. Any other transport
        // leaves verification unstarted.
        val hasNetwork = caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        if (hasNetwork && !autoLoginStarted) {
            // The flag is set before the coroutine is launched, so a call made while verification
            // is running does not start a second one.
            autoLoginStarted = true
            val deviceId = getAndroidDeviceId()
            lifecycleScope.launch { verifyLogin(this@LoginActivity, deviceId) }
        }
    }
}
