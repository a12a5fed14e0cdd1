/*
 * Coroutine body that POSTs a device check-in (fingerprint, report token and a fixed app version)
 * as JSON to the check-in endpoint. It returns true only if the server answers with a 2xx status.
 * A coroutine builder drives it through create and invoke, and the work runs in invokeSuspend. Any
 * failure, from building the JSON to the network call, yields false instead of propagating.
 */
package app.auth;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;

public final class DeviceCheckinTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $deviceFp;
    public final String $reportToken;

    public DeviceCheckinTask(String deviceFp, String reportToken, Continuation continuation) {
        super(2, continuation);
        this.$deviceFp = deviceFp;
        this.$reportToken = reportToken;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DeviceCheckinTask(this.$deviceFp, this.$reportToken, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke makes a fresh copy bound to the given continuation and runs it, so every run
        // starts with its own state.
        return ((DeviceCheckinTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine was resumed with a failure, before any request is made.
        ResultKt.throwOnFailure($result);
        String deviceFp = this.$deviceFp;
        String reportToken = this.$reportToken;
        boolean success = false;
        try {
            JSONObject body = new JSONObject().put("device_fp", deviceFp).put("report_token", reportToken).put("app_version", "1.3.3");
            Request.Builder builder = new Request.Builder();
            builder.url("https://auth.example/auth/device/checkin");
            String bodyText = body.toString();
            Intrinsics.checkNotNullExpressionValue(bodyText, "toString(...)");
            builder.method("POST", RequestBody.create(bodyText, HttpSettings.jsonMediaType));
            Request request = builder.build();
            // execute blocks the calling thread, so this body has to run on a background
            // dispatcher; it uses the HttpSettings client.
            Response response = ((OkHttpClient) HttpSettings.client.getValue()).newCall(request).execute();
            boolean successful;
            try {
                successful = response.isSuccessful();
            } catch (Throwable th) {
                // closeFinally closes the response and attaches any close error to th as
                // suppressed, before rethrowing.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            // The response is closed on the normal path as well, so the connection is released;
            // the body is never read.
            response.close();
            success = successful;
        } catch (Throwable th) {
        }
        // Only a completed exchange with a 2xx code gives true; any Throwable caught above leaves
        // false.
        return Boolean.valueOf(success);
    }
}
