/*
 * Requests an SMS code for a phone, passing a verification ticket and random string. On success it
 * starts a 60-second countdown on the send button; on failure it toasts the server message or a
 * network error.
 */
package app.auth.login

import android.widget.Toast
import app.auth.ApiResponse
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.auth.NetworkClient
import com.mivotix.brainrelax.R
import com.mivotix.brainrelax.ui.auth.LoginActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * 发送短信验证码
 */
suspend fun sendSmsCode(phone: String, ticket: String, randStr: String, activity: LoginActivity) {
    val res = suspendCoroutineUninterceptedOrReturn<ApiResponse> { c -> NetworkClient.postJson("auth/sms/send",
        JSONObject()
            .put("phone", phone)
            .put("ticket", ticket)
            .put("rand_str", randStr), c) }
    if (res.success) {
        activity.showToast(R.string.login_sms_sent)
        // Cancelling the previous job first stops two countdowns from writing to the same button.
        activity.job?.cancel()
        // The countdown runs in lifecycleScope, so sendSmsCode returns without waiting, and the
        // countdown ends if the lifecycle is destroyed.
        activity.job = activity.lifecycleScope.launch {
            activity.binding.btnSendCode.isEnabled = false
            activity.binding.btnSendCode.setTextColor(ContextCompat.getColor(activity, R.color.gray_disabled))
            // The label shows 60, 59, and so on down to 1, one second apart, and then the button
            // is restored and re-enabled.
            for (i in 60 downTo 1) {
                activity.binding.btnSendCode.text = activity.getString(R.string.login_resend_format, i)
                delay(1000)
            }
            activity.binding.btnSendCode.text = activity.getString(R.string.login_get_sms_code)
            activity.binding.btnSendCode.setTextColor(ContextCompat.getColor(activity, R.color.green_primary))
            activity.binding.btnSendCode.isEnabled = true
        }
    } else {
        val msg = res.message ?: activity.getString(R.string.network_error)
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }
}
