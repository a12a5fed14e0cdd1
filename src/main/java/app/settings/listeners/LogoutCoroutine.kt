/*
 * Posts the refresh token to the auth/logout endpoint and suspends until the network client
 * resumes the continuation; the response is not examined here.
 */
package app.settings.listeners

import app.auth.ApiResponse
import app.auth.NetworkClient
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The server-side logout: the auth server drops the session of this refresh token. */
class LogoutCoroutine(private val refreshToken: String, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val body = JSONObject().put("refresh_token", refreshToken)
        // postJson gets the raw continuation. If it returns COROUTINE_SUSPENDED, the coroutine
        // waits to be resumed on whatever thread the client uses; otherwise its return value is
        // the result at once.
        suspendCoroutineUninterceptedOrReturn<ApiResponse> { c -> NetworkClient.postJson("auth/logout", body, c) }
    }
}
