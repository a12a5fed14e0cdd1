/*
 * Runs NetworkClient and PaymentApi end to end against the test server from BackendRule. It covers
 * SMS login, session storage, activation status, messages for unreadable replies and the order
 * lifecycle. Suspending NetworkClient calls get the raw continuation inside runBlocking, while
 * PaymentApi calls are made directly. signIn runs the SMS send and login pair that the payment
 * tests need first.
 */
package app.auth

import android.app.Application
import app.pay.PaymentApi
import app.pay.PaymentException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.BackendRule

/** NetworkClient and PaymentApi against stubs/server, reached through the brainrelax.backend setting. */
@RunWith(RobolectricTestRunner::class)
class BackendClientTest {
    private val phone = "13812345678"
    @get:Rule val backend = BackendRule()
    /**
     * This is a getter, so each use reads backend.server again.
     */
    private val server get() = backend.server
    private val app: Application get() = RuntimeEnvironment.getApplication()

    // The form the app's Kotlin callers use; the caller must resume on its own thread.
    private fun post(path: String, body: JSONObject): ApiResponse = runBlocking {
        val thread = Thread.currentThread()
        // If postJson returns a result at once, that result is used directly; if it suspends,
        // runBlocking waits for the continuation to be resumed. With no interceptor, the code
        // after resumption runs on the resuming thread, and the next check catches that case.
        val res = suspendCoroutineUninterceptedOrReturn<ApiResponse> { c -> NetworkClient.postJson(path, body, c) }
        assertSame(thread, Thread.currentThread())
        res
    }

    private fun signIn(): ApiResponse {
        // The send must succeed so that the server holds a code for lastSmsCode to return.
        assertTrue(post("auth/sms/send", JSONObject().put("phone", phone).put("ticket", "t").put("rand_str", "r")).success)
        return post("auth/login", JSONObject().put("phone", phone).put("code", server.lastSmsCode(phone)))
    }

    @Test
    fun smsLoginGivesTheSessionThatAuthStoreKeeps() {
        post("auth/sms/send", JSONObject().put("phone", phone).put("ticket", "t").put("rand_str", "r"))
        // A code the server never sent must fail with the server's verification-error message.
        val wrong = post("auth/login", JSONObject().put("phone", phone).put("code", "0"))
        assertFalse(wrong.success)
        assertEquals("验证码错误或已过期", wrong.message)

        val res = post("auth/login", JSONObject().put("phone", phone).put("code", server.lastSmsCode(phone)))
        assertTrue(res.success)
        // saveSession gets the login tokens and user; the next lines read each one back, the
        // refresh token straight from the preferences.
        AuthStore.INSTANCE.saveSession(app, res.accessToken, res.refreshToken, res.user)
        assertEquals(res.accessToken, AuthStore.INSTANCE.getAccessToken(app))
        assertEquals(res.refreshToken, AuthStore.INSTANCE.getPrefs(app).getString("refresh_token", null))
        assertEquals(phone, AuthStore.INSTANCE.getUser(app).phone)
    }

    @Test
    fun activationIsRefusedAndAStoppedServerGivesTheNetworkError() {
        val status = runBlocking {
            suspendCoroutineUninterceptedOrReturn<ApiResponse> { c -> NetworkClient.checkActivationStatus("device", "fp", c) }
        }
        assertTrue(status.success)
        // A device that was never activated gets a successful reply with activated false and no
        // report token.
        assertEquals(false, status.activated)
        assertEquals(null, status.reportToken)

        // Once the server stops, the request cannot connect and the client substitutes its generic
        // network-error message.
        server.stop()
        assertEquals("网络异常，请稍后重试", post("auth/login", JSONObject().put("phone", phone).put("code", "1")).message)
    }

    @Test
    fun unreadableRepliesGetTheirOwnMessages() {
        // Builds the Response by hand, with no server, so parseResponse gets exactly the status
        // and body each check needs.
        fun parsed(code: Int, body: String) = NetworkClient.parseResponse(okhttp3.Response.Builder()
            .request(okhttp3.Request.Builder().url("https://auth.example/").build()).protocol(Protocol.HTTP_1_1)
            .code(code).message("").body(body.toResponseBody()).build()).message
        // An empty body with status 502 gives the service-unavailable message with the status code
        // in it.
        assertEquals("服务暂时不可用（HTTP 502）", parsed(502, ""))
        // Valid JSON without the expected fields at status 200 gets the same message, with HTTP
        // 200 in it.
        assertEquals("服务暂时不可用（HTTP 200）", parsed(200, "{}"))
        // A body that is not JSON gets a separate message.
        assertEquals("服务返回异常，请稍后重试", parsed(200, "<html>"))
    }

    @Test
    fun createOrderNeedsATokenTheServerIssued() {
        val token = signIn().accessToken
        val order = PaymentApi.createOrder(app, token, "vip_month")
        // The order number must be non-empty and must appear inside the order string the server
        // built.
        assertTrue(order.orderNo.isNotEmpty() && order.orderStr.contains(order.orderNo))
        try {
            // A token the server never issued must be refused with a PaymentException carrying the
            // pay_login_expired text, which is looked up by name through getIdentifier.
            PaymentApi.createOrder(app, "forged", "vip_month")
            fail()
        } catch (e: PaymentException) {
            assertEquals(app.getString(app.resources.getIdentifier("pay_login_expired", "string", app.packageName)), e.message)
        }
    }

    @Test
    fun anOrderStaysUnpaidUntilTheTestMarksIt() {
        val token = signIn().accessToken
        val orderNo = PaymentApi.createOrder(app, token, "vip_month").orderNo
        // A fresh order reports paid as false, and repaying it while unpaid returns the same order
        // number.
        assertFalse(JSONObject(PaymentApi.checkStatus(app, token, orderNo)).getBoolean("paid"))
        assertEquals(orderNo, PaymentApi.repayOrder(app, token, orderNo).orderNo)
        // markPaid sets the order as paid in the test server, after which the status check reports
        // paid as true.
        server.markPaid(orderNo)
        assertTrue(JSONObject(PaymentApi.checkStatus(app, token, orderNo)).getBoolean("paid"))
        try {
            // Repaying an order that is already paid must fail with the message shown below.
            PaymentApi.repayOrder(app, token, orderNo)
            fail()
        } catch (e: PaymentException) {
            assertEquals("订单已支付", e.message)
        }
    }
}
