/*
 * Posts a trial request with is_trial_build set to false and returns the resulting ApiResponse.
 */
package app.auth.login

import app.auth.ApiResponse
import app.auth.NetworkClient
import org.json.JSONObject
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

suspend fun startTrial(): ApiResponse =
    suspendCoroutineUninterceptedOrReturn { c -> NetworkClient.postJson("auth/trial", JSONObject().put("is_trial_build", false), c) }
