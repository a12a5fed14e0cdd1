package app.auth.login

import app.auth.ApiResponse
import app.auth.NetworkClient
import org.json.JSONObject

/**
 * Always sends is_trial_build as false; no user fields are posted.
 */
suspend fun startTrial(): ApiResponse =
    NetworkClient.postJson("auth/trial", JSONObject().put("is_trial_build", false))
