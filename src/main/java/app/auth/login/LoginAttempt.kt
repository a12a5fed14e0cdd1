/*
 * Returns the ApiResponse of either a code-only login request or the activity's
 * register-then-login call.
 */
package app.auth.login

import app.auth.ApiResponse
import app.auth.NetworkClient
import com.mivotix.brainrelax.ui.auth.LoginActivity
import org.json.JSONObject
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// =================================================================================================
// 登录/注册尝试（密码为空时走验证码登录，否则交由 registerThenLogin）
// =================================================================================================

suspend fun loginAttempt(
    password: String,
    phone: String,
    code: String,
    activity: LoginActivity
): ApiResponse {
    return if (password.isEmpty()) {
        // postJson receives the continuation c; its return value is the result at once unless it
        // is the suspension marker, in which case this call waits for c to be resumed.
        suspendCoroutineUninterceptedOrReturn { c -> NetworkClient.postJson("auth/login",
            JSONObject().put("phone", phone).put("code", code), c) }
    } else {
        activity.registerThenLogin(phone, code, password)
    }
}
