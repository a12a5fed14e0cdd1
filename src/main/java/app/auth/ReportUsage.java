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
import kotlin.text.StringsKt;
import util.CacheHelper;

/**
 * Same flow as ReportSessions, but sent to the usage endpoint and with app_version in the body.
 */
public final class ReportUsage extends SuspendBlock implements TwoArgFunction {
    public final String $deviceFp;
    public final String $reportToken;
    public final JSONArray $sessions;

    public ReportUsage(String deviceFp, String reportToken, JSONArray sessions, ContinuationHandle continuation) {
        super(2, continuation);
        this.$deviceFp = deviceFp;
        this.$reportToken = reportToken;
        this.$sessions = sessions;
    }

    @Override
    public final ContinuationHandle create(ContinuationHandle continuation, Object value) {
        return new ReportUsage(this.$deviceFp, this.$reportToken, this.$sessions, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TaskScope taskScope = (TaskScope) scope;
        return ((ReportUsage) create((ContinuationHandle) continuation, taskScope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultUtils.throwOnFailure($result);
        String deviceFp = this.$deviceFp;
        String reportToken = this.$reportToken;
        JSONArray sessions = this.$sessions;
        // FAILED unless a status is decided. Exceptions are swallowed here, but unlike
        // ReportSessions, Errors propagate.
        ReportStatus reportStatus = ReportStatus.FAILED;
        try {
            JSONObject body = new JSONObject().put("device_fp", deviceFp).put("report_token", reportToken);
            // The version is a non-blank constant, so app_version is always added.
            if (!StringsKt.isBlank("1.3.3")) {
                body.put("app_version", "1.3.3");
            }
            // put returns the same object, so body2 and body are one JSON object.
            JSONObject body2 = body.put("sessions", sessions);
            RequestBuilder builder = new RequestBuilder();
            builder.url("https://auth.example/auth/usage/report");
            String bodyText = body2.toString();
            Intrinsics.checkNotNullExpressionValue(bodyText, "toString(...)");
            builder.method("POST", CacheHelper.createRequestBody(bodyText, HttpSettings.jsonMediaType));
            Request request = builder.build();
            Response response = ((HttpClient) HttpSettings.client.getValue()).newCall(request).execute();
            ReportStatus status;
            try {
                // 403 is checked first so token rejection is told apart from other HTTP errors.
                if (response.code == 403) {
                    status = ReportStatus.TOKEN_REJECTED;
                } else if (!response.isSuccessful()) {
                    status = ReportStatus.FAILED;
                } else {
                    // An unreadable body leaves "", which makes parsing fail and the status
                    // FAILED.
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
                    // SUCCESS needs a JSON body whose success flag is true.
                    status = (json == null || !json.optBoolean("success", false)) ? ReportStatus.FAILED : ReportStatus.SUCCESS;
                }
            } catch (Throwable th) {
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
            reportStatus = status;
        } catch (Exception e2) {
        }
        return reportStatus;
    }
}
