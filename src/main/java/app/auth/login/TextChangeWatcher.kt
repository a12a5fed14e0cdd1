/*
 * Clears the error highlights when a field is edited while the error text is visible; with no
 * error shown, edits change nothing.
 */
package app.auth.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.mivotix.brainrelax.ui.auth.LoginActivity

/** Typing in a field (kind 0 the password fields, 1 the others) clears the error shown for the last submit. */
class TextChangeWatcher(private val activity: LoginActivity, private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (activity.binding.tvError.visibility == View.VISIBLE) activity.clearErrorHighlights()
    }
}
