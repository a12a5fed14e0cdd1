/*
 * Routes every click on the sign-in screen by the kind fixed at construction. Most kinds switch
 * the page through switchMode; the others open or close the captcha, submit the form, toggle the
 * agreement, or show and hide the passwords.
 */
package app.auth.login

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.mivotix.brainrelax.R
import com.mivotix.brainrelax.ui.auth.LoginActivity

/**
 * The sign-in screen's clicks, by kind as LoginActivity.onCreate assigns them: 0 back, 1 forgot
 * password, 2 switch mode, 3 show/hide password, 4 send code, 5 submit, 6 agreement, 7 password
 * tab, 8 guest, 9 captcha close, 10 SMS tab, 11 trial tab, 12 experience tab.
 */
class ViewClickListener(private val activity: LoginActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val mode = activity.mode
        when (kind) {
            // Register and forgot password are reached from password login, so back leads there.
            0 -> activity.switchMode(if (mode == LoginMode.REGISTER || mode == LoginMode.FORGOT_PASSWORD) LoginMode.PASSWORD_LOGIN else LoginMode.SMS_LOGIN)
            1 -> activity.switchMode(LoginMode.FORGOT_PASSWORD)
            // Toggles between password login and register; from any other page it goes to password
            // login.
            2 -> activity.switchMode(if (mode == LoginMode.PASSWORD_LOGIN) LoginMode.REGISTER else LoginMode.PASSWORD_LOGIN)
            3 -> togglePassword()
            4 -> {
                val phone = activity.binding.etPhone.text.toString().trim()
                // An invalid phone opens nothing, and the SMS code itself is sent only after the
                // captcha page calls back.
                if (activity.isValidPhone(phone)) openCaptcha(activity, phone)
            }
            5 -> submitForm(activity)
            // Flips the agreement tick that submitForm checks.
            6 -> activity.binding.tvAgreement.isSelected = !activity.binding.tvAgreement.isSelected
            7 -> activity.switchMode(LoginMode.PASSWORD_LOGIN)
            8, 11 -> activity.switchMode(LoginMode.TRIAL_LOGIN)
            9 -> closeCaptcha(activity)
            10 -> activity.switchMode(LoginMode.SMS_LOGIN)
            12 -> activity.switchMode(LoginMode.EXPERIENCE)
        }
    }

    private fun togglePassword() {
        activity.isPasswordVisible = !activity.isPasswordVisible
        val method = if (activity.isPasswordVisible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        // Both password fields share one visibility setting, so a switch applies to each of them.
        for (field in listOf(activity.binding.etPassword, activity.binding.etNewPassword)) {
            field.transformationMethod = method
            // Keeps the cursor at the end of the text after the transformation changes.
            field.setSelection(field.text.length)
        }
        activity.binding.btnTogglePassword.setText(if (activity.isPasswordVisible) R.string.login_password_hide else R.string.login_password_show)
    }
}
