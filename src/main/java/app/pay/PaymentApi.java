/*
 * Wraps the payment backend: each call builds its own client, posts JSON with a bearer token,
 * reads the whole body, and closes the response on both success and error. Failures become a
 * PaymentException carrying a text for the user. createOrder and repayOrder return an order
 * payload, checkStatus and pollPaid confirm payment afterwards, and parseAlipayResult maps the SDK
 * result map to paid, cancelled or failed. The calls block on the network, so on Android they must
 * run off the main thread; runIfAlive brings a result back to the UI thread.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;

import app.auth.HttpSettings;

import auth.AuthInterceptor;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import threads.WorkerFactory;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaymentApi {

    public static final MediaType jsonMediaType;

    /**
     * One worker thread, so submitted tasks run one after another in order.
     */
    public static final ExecutorService executor;

    public static final OkHttpClient httpClient = HttpSettings.pointAtBackend(new OkHttpClient.Builder()).build();

    static {
        jsonMediaType = MediaType.get("application/json; charset=utf-8");
        executor = Executors.newSingleThreadExecutor(new WorkerFactory(1));
    }

    // Polls the order status up to five times; checked exceptions such as interruption are rethrown undeclared.
    public static void pollPaid(Context context, String accessToken, String orderNo) {
        try {
            // Up to five attempts; a paid reply returns at once.
            for (int attempt = 1; attempt < 6; attempt++) {
                try {
                    JSONObject json = new JSONObject(checkStatus(context, accessToken, orderNo));
                    // Paid needs code 0 and paid true; a missing code reads as -1 and a missing
                    // flag as false.
                    if (json.optInt("code", -1) == 0 && json.optBoolean("paid", false)) {
                        return;
                    }
                } catch (Exception e) {
                    // Any failure of one attempt (IOException, a non-2xx status, unparsable JSON)
                    // is dropped and counts as not yet paid.
                    e.getMessage();
                }
                // Waits 1, 2, 3 and 4 seconds after attempts 1 to 4 and not after the fifth,
                // giving at most 10 seconds of sleep plus request time.
                if (attempt < 5) {
                    Thread.sleep(attempt * 1000L);
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Each call makes a new client with a 15 s connect timeout, 20 s read and write timeouts, an
     * AuthInterceptor on the application context, and HttpSettings' backend setup.
     */
    public static final OkHttpClient buildClient(Context context) {
        long connectSeconds = 15;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        long ioSeconds = 20;
        OkHttpClient.Builder config = new OkHttpClient.Builder();
        config.connectTimeout(connectSeconds, timeUnit);
        config.readTimeout(ioSeconds, timeUnit);
        config.writeTimeout(ioSeconds, timeUnit);
        Context applicationContext = context.getApplicationContext();
        config.interceptors().add(new AuthInterceptor(applicationContext));
        return HttpSettings.pointAtBackend(config).build();
    }

    public static final String checkStatus(Context context, String accessToken, String orderNo) throws IOException, JSONException {
        JSONObject put = new JSONObject().put("orderNo", orderNo);
        RequestBody body = RequestBody.create(put.toString(), jsonMediaType);
        Request.Builder builder = new Request.Builder();
        // Trailing slashes are cut from the base so that the path's leading slash joins it with
        // exactly one.
        builder.url(StringsKt.trimEnd("https://api.service.example", '/') + "/api/pay/check_status");
        builder.header("Authorization", "Bearer " + accessToken);
        builder.method("POST", body);
        Response response = buildClient(context).newCall(builder.build()).execute();
        String text;
        try {
            ResponseBody responseBody = response.body();
            text = responseBody != null ? responseBody.string() : null;
            if (text == null) {
                text = "";
            }
            // A missing body reads as empty; a non-2xx status throws only after the body is read.
            if (!response.isSuccessful()) {
                throw new IllegalStateException("HTTP " + response.code());
            }
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(response, error);
            }
        }
        response.close();
        return text;
    }

    /**
     * Posts to one of the member screens' endpoints (member information, order list). Code 0 gives
     * the reply; an expired login or any other code throws with a text for the user.
     */
    public static JSONObject postForJson(Context context, String accessToken, String path) throws PaymentException, IOException, JSONException {
        Request.Builder builder = new Request.Builder();
        builder.url(StringsKt.trimEnd("https://api.service.example", '/') + path);
        builder.header("Authorization", "Bearer " + accessToken);
        builder.method("POST", RequestBody.create("{}", jsonMediaType));
        try (Response response = buildClient(context).newCall(builder.build()).execute()) {
            // The body is parsed without a guard, so an empty or non-JSON body throws
            // JSONException, not PaymentException.
            JSONObject json = new JSONObject(response.body() != null ? response.body().string() : "");
            int code = json.optInt("code", -1);
            // Tested before the general check, so HTTP 401 or body code 4010 always gets the
            // expired-login text.
            if (response.code() == 401 || code == 4010) {
                throw new PaymentException(context.getString(2131887409));
            }
            // A missing code reads as -1 and fails; an absent message gives an empty string, so
            // the exception text can be empty.
            if (!response.isSuccessful() || code != 0) {
                throw new PaymentException(json.optString("message"));
            }
            return json;
        }
    }

    public static void runIfAlive(Activity activity, Function0 action) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Finishing or destroyed activities get nothing; otherwise the action, wrapped in a
        // UiRunnable, is posted to the UI thread.
        activity.runOnUiThread(new UiRunnable(action, 0));
    }

    /**
     * Sends an existing order number to the repay endpoint. Code 0 with a non-blank orderStr
     * yields the payload; any other reply throws PaymentException with a text chosen by its code.
     */
    public static final OrderPayload repayOrder(Context context, String accessToken, String orderNo) throws PaymentException, IOException, JSONException {
        PaymentException paymentException;
        JSONObject put = new JSONObject().put("orderNo", orderNo);
        RequestBody body = RequestBody.create(put.toString(), jsonMediaType);
        Request.Builder builder = new Request.Builder();
        builder.url(StringsKt.trimEnd("https://api.service.example", '/') + "/api/pay/repay");
        builder.header("Authorization", "Bearer " + accessToken);
        builder.method("POST", body);
        Response response = buildClient(context).newCall(builder.build()).execute();
        OrderPayload orderPayload;
        try {
            ResponseBody responseBody = response.body();
            String text = responseBody != null ? responseBody.string() : null;
            if (text == null) {
                text = "";
            }
            Object parsed;
            // A parse failure becomes a Result failure and then null, so bad JSON lands in the
            // error branch instead of throwing JSONException.
            try {
                parsed = new JSONObject(text);
            } catch (Throwable parseError) {
                parsed = ResultKt.createFailure(parseError);
            }
            if (parsed instanceof Result.Failure) {
                parsed = null;
            }
            JSONObject json = (JSONObject) parsed;
            // Success needs a 2xx status, parsed JSON and code 0; a bare HTTP 401 without code
            // 4010 takes the generic branch here.
            if (response.isSuccessful() && json != null && json.optInt("code", -1) == 0) {
                String orderStr = json.optString("orderStr", "");
                if (StringsKt.isBlank(orderStr)) {
                    String string = context.getString(2131887424);
                    throw new PaymentException(string);
                }
                // If the reply lacks orderNo, the one sent is kept.
                String payOrderNo = json.optString("orderNo", orderNo);
                orderPayload = new OrderPayload(payOrderNo, orderStr);
            } else {
                // Without JSON the code is -1. Example: HTTP 500 with an empty body has code -1
                // and no message, so the text is the formatted string filled with 500.
                int code = json != null ? json.optInt("code", -1) : -1;
                // 1002 shows the server message or a fixed fallback; 1003 and 4010 always use
                // fixed texts, and 4010 uses the same expired-login text as postForJson.
                if (code == 1002) {
                    String message = json != null ? json.optString("message") : null;
                    if (message == null) {
                        message = "";
                    }
                    String string2 = message;
                    if (StringsKt.isBlank(string2)) {
                        string2 = context.getString(2131887417);
                    }
                    paymentException = new PaymentException(string2);
                } else if (code != 1003) {
                    if (code == 4010) {
                        paymentException = new PaymentException(context.getString(2131887409));
                    } else {
                        String message = json != null ? json.optString("message") : null;
                        if (message == null) {
                            message = "";
                        }
                        String string3 = message;
                        if (StringsKt.isBlank(string3)) {
                            string3 = context.getString(2131887423, Integer.valueOf(response.code()));
                        }
                        paymentException = new PaymentException(string3);
                    }
                } else {
                    paymentException = new PaymentException(context.getString(2131887415));
                }
                // Caught below as well, so the response is closed before the exception leaves.
                throw paymentException;
            }
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(response, error);
            }
        }
        response.close();
        return orderPayload;
    }

    /**
     * Creates an order for a product and returns its order number and orderStr. Errors map much as
     * in repayOrder, but the login check comes first and the fallbacks depend on the code.
     */
    public static final OrderPayload createOrder(Context context, String accessToken, String productId) throws PaymentException, IOException, JSONException {
        JSONObject put = new JSONObject().put("productId", productId);
        Request.Builder builder = new Request.Builder();
        builder.url(StringsKt.trimEnd("https://api.service.example", '/') + "/api/pay/create_order");
        builder.header("Authorization", "Bearer " + accessToken);
        builder.method("POST", RequestBody.create(put.toString(), jsonMediaType));
        Response response = buildClient(context).newCall(builder.build()).execute();
        int httpCode = response.code();
        OrderPayload orderPayload;
        try {
            ResponseBody responseBody = response.body();
            String text = responseBody != null ? responseBody.string() : null;
            if (text == null) {
                text = "";
            }
            Object parsed;
            try {
                parsed = new JSONObject(text);
            } catch (Throwable parseError) {
                parsed = ResultKt.createFailure(parseError);
            }
            if (parsed instanceof Result.Failure) {
                parsed = null;
            }
            JSONObject json = (JSONObject) parsed;
            int code = json != null ? json.optInt("code", -1) : -1;
            // Login failure is checked first, on HTTP 401 or code 4010, even when the body did not
            // parse.
            if (httpCode == 401 || code == 4010) {
                throw new PaymentException(context.getString(2131887409));
            }
            // A blank server message is replaced according to code. HTTP 200 with code 1001 and no
            // message gives the 1001 text; HTTP 503 with an unparsable body (code -1) gives the
            // generic text quoting 503.
            if (!response.isSuccessful() || code != 0 || json == null) {
                String message = json != null ? json.optString("message") : null;
                if (message == null) {
                    message = "";
                }
                String string = message;
                if (StringsKt.isBlank(string)) {
                    if (code == 1001) {
                        string = context.getString(2131887419);
                    } else if (code == 5010) {
                        string = context.getString(2131887400);
                    } else {
                        string = context.getString(2131887401, Integer.valueOf(httpCode));
                    }
                }
                throw new PaymentException(string);
            }
            String orderStr = json.optString("orderStr", "");
            if (StringsKt.isBlank(orderStr)) {
                throw new PaymentException(context.getString(2131887402));
            }
            // Unlike repayOrder, a missing orderNo becomes an empty string.
            String orderNo = json.optString("orderNo", "");
            orderPayload = new OrderPayload(orderNo, orderStr);
        } catch (Throwable error) {
            try {
                throw error;
            } finally {
                CloseableKt.closeFinally(response, error);
            }
        }
        response.close();
        return orderPayload;
    }

    public static final PayResult parseAlipayResult(Context context, String orderNo, Map resultMap) {
        PayResult payResult;
        // A missing resultStatus becomes empty and falls to the default branch.
        String status = (String) resultMap.get("resultStatus");
        String memo = "";
        if (status == null) {
            status = "";
        }
        String rawMemo = (String) resultMap.get("memo");
        if (rawMemo != null) {
            memo = rawMemo;
        }
        switch (status) {
            // Only 9000 is paid, and it carries the order number; only 6001 is a cancel; 8000 and
            // 6004 share one failure text.
            case "9000":
                return new PayPaid(orderNo);
            case "8000":
            case "6004":
                String string = context.getString(2131887418);
                payResult = new PayFailed(string);
                break;
            case "6002":
                String string2 = context.getString(2131887412);
                payResult = new PayFailed(string2);
                break;
            case "6001":
                String string3 = context.getString(2131887399);
                payResult = new PayCancelled(string3);
                break;
            case "5000":
                String string4 = context.getString(2131887405);
                payResult = new PayFailed(string4);
                break;
            case "4000":
                String string5 = context.getString(2131887407);
                payResult = new PayFailed(string5);
                break;
            default:
                // Unlisted statuses show the memo, or a formatted text naming the status if the
                // memo is blank.
                String message = memo;
                if (StringsKt.isBlank(memo)) {
                    message = context.getString(2131887408, status);
                }
                payResult = new PayFailed(message);
                break;
        }
        return payResult;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast never fails and checked exceptions escape
        // undeclared; the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
