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
import http.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;
import request.RequestBuilder;
import result.ResultUtils;
import kotlin.io.CloseableKt;
import util.CacheHelper;

/**
 * Uploads recorded sessions and maps the reply to a ReportStatus.
 */
public final class ReportSessions extends SuspendBlock implements TwoArgFunction {
    public final String $deviceFp;
    public final String $reportToken;
    public final JSONArray $sessions;

    public ReportSessions(String deviceFp, String reportToken, JSONArray sessions, ContinuationHandle continuation) {
        super(2, continuation);
        this.$deviceFp = deviceFp;
        this.$reportToken = reportToken;
        this.$sessions = sessions;
    }

    @Override
    public final ContinuationHandle create(ContinuationHandle continuation, Object value) {
        return new ReportSessions(this.$deviceFp, this.$reportToken, this.$sessions, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TaskScope taskScope = (TaskScope) scope;
        return ((ReportSessions) create((ContinuationHandle) continuation, taskScope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultUtils.throwOnFailure($result);
        String deviceFp = this.$deviceFp;
        String reportToken = this.$reportToken;
        JSONArray sessions = this.$sessions;
        // FAILED is returned if anything throws before a status is decided.
        ReportStatus reportStatus = ReportStatus.FAILED;
        try {
            JSONObject body = new JSONObject().put("device_fp", deviceFp).put("report_token", reportToken).put("sessions", sessions);
            RequestBuilder builder = new RequestBuilder();
            builder.url("https://auth.example/auth/stim/report");
            String bodyText = body.toString();
            Intrinsics.checkNotNullExpressionValue(bodyText, "toString(...)");
            builder.method("POST", CacheHelper.createRequestBody(bodyText, HttpSettings.jsonMediaType));
            Request request = builder.build();
            Response response = ((HttpClient) HttpSettings.client.getValue()).newCall(request).execute();
            ReportStatus status;
            try {
                // 403 is checked before isSuccessful so a rejected token is told apart from other
                // failures.
                if (response.code == 403) {
                    status = ReportStatus.TOKEN_REJECTED;
                } else if (!response.isSuccessful()) {
                    status = ReportStatus.FAILED;
                } else {
                    // A missing or unreadable body leaves "", which fails JSON parsing and so
                    // yields FAILED.
                    String responseText = "";
                    try {
                        ResponseBody responseBody = response.body;
                        String text = responseBody != null ? responseBody.string() : null;
                        if (text != null) {
                            responseText = text;
                        }
                    } catch (Exception e) {
                    }
                    JSONObject json = null;
                    try {
                        json = new JSONObject(responseText);
                    } catch (Exception e2) {
                    }
                    // A successful status becomes SUCCESS only when the body is a JSON object
                    // whose success flag is true. A missing flag counts as false.
                    status = (json == null || !json.optBoolean("success", false)) ? ReportStatus.FAILED : ReportStatus.SUCCESS;
                }
            } catch (Throwable th) {
                // Closes the response with the original exception attached, then rethrows it to
                // the outer catch.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
            reportStatus = status;
        } catch (Throwable th) {
        }
        return reportStatus;
    }
}
