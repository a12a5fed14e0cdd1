/*
 * Posts the phone, SMS code and new password as JSON and returns the ApiResponse that
 * NetworkClient delivers, possibly after suspending.
 */
package app.auth.login

import app.auth.ApiResponse
import app.auth.NetworkClient
import org.json.JSONObject
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun resetPassword(phone: String, code: String, newPassword: String): ApiResponse =
    suspendCoroutineUninterceptedOrReturn { c -> NetworkClient.postJson("auth/password/reset",
        JSONObject()
            .put("phone", phone)
            .put("code", code)
            .put("new_password", newPassword), c) }
