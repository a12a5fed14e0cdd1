/*
 * Waits briefly, then either continues to the splash flow when the privacy agreement flag is
 * already stored, or shows a dialog with tappable links whose agree and disagree buttons are
 * handled by listeners. The stored flag alone decides which path runs, and the dialog cannot be
 * dismissed without pressing a button.
 */
package app.splash

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.core.LocaleHelper
import com.mivotix.brainrelax.R
import com.mivotix.brainrelax.SplashActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.LinkSpanHelper

internal suspend fun showPrivacyDialog(activity: SplashActivity) {
    // Both paths wait 800 ms before the preference is read.
    delay(800)
    val prefs = LocaleHelper.getPreferences(activity)
    // A missing flag reads as false, so a first launch always sees the dialog.
    if (prefs.getBoolean("privacy_agreed", false)) {
        // The flow runs in a new coroutine on the activity's lifecycle scope, so it is cancelled
        // with the activity and this function returns without waiting for it.
        activity.lifecycleScope.launch {
            splashFlow(activity)
        }
        return
    }

    val handler = PrivacyActionHandler(5, activity)
    val message = activity.getString(R.string.privacy_dialog_message)
    val spannable = SpannableString(message)
    val linkColor =
        ContextCompat.getColor(activity, R.color.splash_click_highlight)
    LinkSpanHelper.applyLinks(spannable, message, linkColor, activity)

    val tv = TextView(activity).apply {
        text = spannable
        // LinkMovementMethod is what makes the spans added by LinkSpanHelper respond to taps.
        movementMethod = LinkMovementMethod.getInstance()
        // Zero is fully transparent, so a tapped link gets no highlight background.
        highlightColor = 0
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        setTextColor(0xFF333333.toInt())
        // Padding converts dp to pixels using the screen density, e.g. 24 dp at density 2.0 gives
        // 48 px.
        setPadding(
            (24 * resources.displayMetrics.density).toInt(),
            (12 * resources.displayMetrics.density).toInt(),
            (24 * resources.displayMetrics.density).toInt(),
            (8 * resources.displayMetrics.density).toInt()
        )
    }

    // Because it is not cancelable, back presses and outside taps leave the dialog open.
    AlertDialog.Builder(activity)
        .setTitle(R.string.privacy_dialog_title)
        .setView(tv)
        .setPositiveButton(
            R.string.privacy_dialog_agree,
            PositiveClickListener(activity, handler, 5)
        )
        .setNegativeButton(
            R.string.privacy_dialog_disagree,
            NegativeClickListener(activity, 1)
        )
        .setCancelable(false)
        .show()
}
