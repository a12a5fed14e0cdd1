/*
 * Finds each agreement title wrapped in the 《》 brackets and puts a WebLinkSpan on every
 * occurrence: the user agreement title links to AGREEMENT_URL and the privacy title to
 * PRIVACY_URL. Offsets are found in text but applied to spannable, so both must hold the same
 * characters.
 */
package util

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import app.core.WebLinkSpan
import com.mivotix.brainrelax.R

/** Turns 《用户协议》 and 《隐私政策》 in a text into links that open those pages. */
object LinkSpanHelper {
    const val AGREEMENT_URL = "https://auth.example/agreement.html"
    const val PRIVACY_URL = "https://auth.example/privacy.html"

    fun applyLinks(spannable: Spannable, text: String, linkColor: Int, context: Context) {
        for ((titleRes, url) in listOf(R.string.user_agreement_title to AGREEMENT_URL, R.string.privacy_policy_title to PRIVACY_URL)) {
            // The title comes from the current locale's string resource, so the brackets in the
            // text must surround exactly that translation.
            val label = "\u300A${context.getString(titleRes)}\u300B"
            var start = text.indexOf(label)
            while (start >= 0) {
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the label outside
                // the link.
                spannable.setSpan(WebLinkSpan(context, url, titleRes, linkColor), start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The search resumes after the end of the label just linked, so every
                // non-overlapping occurrence gets its own span; a label that appears twice gives
                // two spans.
                start = text.indexOf(label, start + label.length)
            }
        }
    }
}
