/*
 * An always-enabled back callback for the sign-in screen. It decides from the screen's current
 * state, checked in order: captcha view present, then inner back button visible, then finishing
 * the screen.
 */
package callbacks

import android.view.View
import androidx.activity.OnBackPressedCallback
import app.auth.login.closeCaptcha
import com.mivotix.brainrelax.ui.auth.LoginActivity

/**
 * Back on the sign-in screen (kind 5, the only kind handed in): an open captcha page closes
 * first, an inner page goes back as its back button does, and the tab pages close the screen.
 */
class BackPressHandler(private val kind: Int, private val activity: LoginActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when {
            activity.captchaWebView != null -> closeCaptcha(activity)
            // Clicking the visible button reuses that button's own navigation instead of repeating
            // it here.
            activity.binding.btnBack.visibility == View.VISIBLE -> activity.binding.btnBack.performClick()
            else -> activity.finish()
        }
    }
}
