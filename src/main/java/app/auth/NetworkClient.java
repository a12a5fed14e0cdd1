/*
 * Entry points for calls to the auth API. postJson and checkActivationStatus switch to the IO
 * dispatcher and run a PostRequest or GetRequest coroutine body. That body builds an OkHttp
 * request and passes it to execute, which runs it on the lazily built shared client and turns the
 * reply into an ApiResponse through parseResponse. Failures are returned as an ApiResponse
 * carrying a user-facing message, not thrown.
 */
package app.auth;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;
import parsing.ResponseParser;
import providers.IndexedProvider;
import strings.StringConcat;

public final class NetworkClient {
    /**
     * Built by the provider on first access; every call after that reuses the same instance.
     */
    public static final Lazy httpClient = LazyKt.lazy(new IndexedProvider(3));
    public static Context appContext = null;

    public static final ApiResponse execute(Request request) {
        try {
            // Any Exception from the call, from parsing or from closing becomes the generic
            // network-error response below; Errors still propagate.
            Response response = ((OkHttpClient) httpClient.getValue()).newCall(request).execute();
            ApiResponse apiResponse;
            try {
                apiResponse = parseResponse(response);
            } catch (Throwable th) {
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
            return apiResponse;
        } catch (Exception e) {
            return new ApiResponse("网络异常，请稍后重试");
        }
    }

    public static Object postJson(String path, JSONObject body, kotlin.coroutines.Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new PostRequest(path, body, null), continuation);
    }

    public static Object checkActivationStatus(String deviceId, String deviceFp, kotlin.coroutines.Continuation continuation) {
        // device_fp is left out when blank. HttpUrl.Builder encodes the query values, and the
        // resulting absolute URL passes GetRequest's scheme check unchanged.
        HttpUrl.Builder queryBuilder = HttpUrl.get("https://auth.example/auth/activation/status").newBuilder();
        queryBuilder.addQueryParameter("device_id", deviceId);
        if (!StringsKt.isBlank(deviceFp)) {
            queryBuilder.addQueryParameter("device_fp", deviceFp);
        }
        String url = queryBuilder.build().toString();
        return BuildersKt.withContext(Dispatchers.getIO(), new GetRequest(url, null), continuation);
    }

    public static ApiResponse parseResponse(Response response) {
        // The status code is read first so it can go into the message when there is no usable
        // body.
        int code = response.code();
        String string = "";
        try {
            ResponseBody body = response.body();
            if (body != null) {
                string = body.string();
            }
        } catch (Exception e) {
        }
        // An unreadable body counts as empty, and an empty or blank body gives an error message
        // that carries the status code.
        if (StringsKt.isBlank(string)) {
            return new ApiResponse(StringConcat.surround(code, "服务暂时不可用（HTTP ", "）"));
        }
        try {
            JSONObject json = new JSONObject(string);
            // Only JSON that has a "success" key goes to ResponseParser. Valid JSON without that
            // key gets the same unavailable message, and text that is not JSON gets a different
            // one.
            return json.has("success") ? ResponseParser.parseApiResponse(json) : new ApiResponse("服务暂时不可用（HTTP " + code + "）");
        } catch (Exception e2) {
            return new ApiResponse("服务返回异常，请稍后重试");
        }
    }
}
