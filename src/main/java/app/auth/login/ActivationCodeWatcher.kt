/*
 * Upper-cases the activation code field as it is edited.
 */
package app.auth.login

import android.text.Editable
import android.text.TextWatcher
import com.mivotix.brainrelax.ui.auth.LoginActivity

/** Activation codes are entered in capitals: lower-case letters typed are raised. */
class ActivationCodeWatcher(private val activity: LoginActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        val upper = text.uppercase()
        // Replacing the text fires afterTextChanged again, but the text is then already upper
        // case, so this check stops a loop; uppercase() uses the invariant locale.
        if (upper != text) s.replace(0, s.length, upper)
    }
}
