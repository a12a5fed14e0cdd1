/*
 * Shows the captcha WebView over the sign-in form and removes it again. The activity's
 * captchaWebView field holds the single open page and is kept in step with the view tree and the
 * close button.
 */
package app.auth.login

import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import app.auth.HttpSettings
import com.mivotix.brainrelax.ui.auth.LoginActivity
import kotlinx.coroutines.launch

/**
 * The captcha page's JavaScript bridge, added as "Android": the page hands its ticket to
 * onCaptchaResult, which closes the page and sends the SMS code for the phone it was opened for.
 */
class CaptchaBridge(private val activity: LoginActivity, private val phone: String) {

    @JavascriptInterface
    fun onCaptchaResult(ticket: String, randStr: String) {
        // The page calls this on the WebView's JavaScript thread.
        activity.runOnUiThread {
            // The page is closed before the request so it cannot call back a second time;
            // sendSmsCode runs in lifecycleScope and is cancelled if the activity is destroyed.
            closeCaptcha(activity)
            activity.lifecycleScope.launch { sendSmsCode(phone, ticket, randStr, activity) }
        }
    }
}

/** Shows the captcha page over the form, with the close button above it. */
fun openCaptcha(activity: LoginActivity, phone: String) {
    // Any page already open is closed first, so only one WebView exists at a time.
    closeCaptcha(activity)
    val root = activity.binding.rootView
    val webView = WebView(activity)
    webView.settings.javaScriptEnabled = true
    webView.addJavascriptInterface(CaptchaBridge(activity, phone), "Android")
    webView.loadUrl(HttpSettings.backendUrl(activity.captchaUrl))
    // The page is inserted at the close button's index, so it lies below the button in drawing
    // order.
    root.addView(webView, root.indexOfChild(activity.binding.btnCaptchaClose))
    activity.captchaWebView = webView
    activity.binding.btnCaptchaClose.visibility = View.VISIBLE
}

fun closeCaptcha(activity: LoginActivity) {
    val webView = activity.captchaWebView ?: return
    webView.removeJavascriptInterface("Android")
    activity.binding.rootView.removeView(webView)
    webView.destroy()
    activity.captchaWebView = null
    activity.binding.btnCaptchaClose.visibility = View.GONE
}
