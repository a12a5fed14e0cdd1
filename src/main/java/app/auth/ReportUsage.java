/*
 * Coroutine body that uploads usage session records, with the fingerprint, report token and app
 * version, to the usage-report endpoint and maps the reply to a ReportStatus. A 403 gives
 * TOKEN_REJECTED. SUCCESS needs a 2xx code and a JSON body with success true, and anything else is
 * FAILED. Only Exceptions are swallowed; an Error thrown during the call propagates to the
 * coroutine.
 */
package app.auth;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ReportUsage extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $deviceFp;
    public final String $reportToken;
    public final JSONArray $sessions;

    public ReportUsage(String deviceFp, String reportToken, JSONArray sessions, Continuation continuation) {
        super(2, continuation);
        this.$deviceFp = deviceFp;
        this.$reportToken = reportToken;
        this.$sessions = sessions;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReportUsage(this.$deviceFp, this.$reportToken, this.$sessions, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReportUsage) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        String deviceFp = this.$deviceFp;
        String reportToken = this.$reportToken;
        JSONArray sessions = this.$sessions;
        // Default result, kept if an Exception is thrown anywhere below.
        ReportStatus reportStatus = ReportStatus.FAILED;
        try {
            JSONObject body = new JSONObject().put("device_fp", deviceFp).put("report_token", reportToken);
            // The version constant is never blank, so app_version is always included.
            if (!StringsKt.isBlank("1.3.3")) {
                body.put("app_version", "1.3.3");
            }
            // put returns the same object, so body2 and body are one instance with sessions added.
            JSONObject body2 = body.put("sessions", sessions);
            Request.Builder builder = new Request.Builder();
            builder.url("https://auth.example/auth/usage/report");
            String bodyText = body2.toString();
            Intrinsics.checkNotNullExpressionValue(bodyText, "toString(...)");
            builder.method("POST", RequestBody.create(bodyText, HttpSettings.jsonMediaType));
            Request request = builder.build();
            // A blocking network call on the HttpSettings client; it has to run on a background
            // dispatcher.
            Response response = ((OkHttpClient) HttpSettings.client.getValue()).newCall(request).execute();
            ReportStatus status;
            try {
                // 403 is tested first so that a rejected token is reported apart from other
                // non-2xx codes.
                if (response.code() == 403) {
                    status = ReportStatus.TOKEN_REJECTED;
                } else if (!response.isSuccessful()) {
                    status = ReportStatus.FAILED;
                } else {
                    String responseText = "";
                    try {
                        ResponseBody responseBody = response.body();
                        String text = responseBody != null ? responseBody.string() : null;
                        if (text != null) {
                            responseText = text;
                        }
                    } catch (Exception e) {
                    }
                    // If the body could not be read, responseText stays empty, parsing fails, json
                    // stays null and the result is FAILED.
                    JSONObject json = null;
                    try {
                        json = new JSONObject(responseText);
                    } catch (Exception e2) {
                    }
                    // A 2xx reply whose JSON lacks success, or has it false, still counts as
                    // FAILED.
                    status = (json == null || !json.optBoolean("success", false)) ? ReportStatus.FAILED : ReportStatus.SUCCESS;
                }
            } catch (Throwable th) {
                // closeFinally closes the response with any close error suppressed into th, then
                // rethrows.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
            reportStatus = status;
        } catch (Exception e2) {
        }
        // Unlike the sessions report, the catch takes only Exception, so Errors are not turned
        // into FAILED.
        return reportStatus;
    }
}
