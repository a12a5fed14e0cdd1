package app.auth;

import async.TaskScope;
import base.UnitValue;
import kotlin.jvm.internal.Intrinsics;
import coroutine.ContinuationHandle;
import coroutine.SuspendBlock;
import functions.TwoArgFunction;
import http.HttpClient;
import http.Request;
import http.Response;
import org.json.JSONObject;
import request.RequestBuilder;
import result.ResultUtils;
import kotlin.io.CloseableKt;
import util.CacheHelper;

/**
 * Posts a device check-in and resolves to true only for a successful HTTP status. The response
 * body is ignored.
 */
public final class DeviceCheckinTask extends SuspendBlock implements TwoArgFunction {
    public final String $deviceFp;
    public final String $reportToken;

    public DeviceCheckinTask(String deviceFp, String reportToken, ContinuationHandle continuation) {
        super(2, continuation);
        this.$deviceFp = deviceFp;
        this.$reportToken = reportToken;
    }

    @Override
    public final ContinuationHandle create(ContinuationHandle continuation, Object value) {
        return new DeviceCheckinTask(this.$deviceFp, this.$reportToken, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TaskScope taskScope = (TaskScope) scope;
        return ((DeviceCheckinTask) create((ContinuationHandle) continuation, taskScope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // A failure passed in on resume is rethrown before any work starts.
        ResultUtils.throwOnFailure($result);
        String deviceFp = this.$deviceFp;
        String reportToken = this.$reportToken;
        // Stays false if building, sending or reading the request throws. No exception leaves this
        // block.
        boolean success = false;
        try {
            JSONObject body = new JSONObject().put("device_fp", deviceFp).put("report_token", reportToken).put("app_version", "1.3.3");
            RequestBuilder builder = new RequestBuilder();
            builder.url("https://auth.example/auth/device/checkin");
            String bodyText = body.toString();
            Intrinsics.checkNotNullExpressionValue(bodyText, "toString(...)");
            builder.method("POST", CacheHelper.createRequestBody(bodyText, HttpSettings.jsonMediaType));
            Request request = builder.build();
            Response response = ((HttpClient) HttpSettings.client.getValue()).newCall(request).execute();
            boolean successful;
            try {
                successful = response.isSuccessful();
            } catch (Throwable th) {
                // The response is closed on both paths: here with the error attached, otherwise
                // after the status is read.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
            success = successful;
        } catch (Throwable th) {
        }
        return Boolean.valueOf(success);
    }
}
