/*
 * Coroutine body that uploads a batch of session records, with the device fingerprint and report
 * token, to the stim-report endpoint. It maps the outcome to a ReportStatus. A 403 gives
 * TOKEN_REJECTED, so callers can tell a refused token from other failures. SUCCESS needs both a
 * 2xx code and a JSON body whose success field is true. Every Throwable is swallowed and yields
 * FAILED.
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
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;

public final class ReportSessions extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $deviceFp;
    public final String $reportToken;
    public final JSONArray $sessions;

    public ReportSessions(String deviceFp, String reportToken, JSONArray sessions, Continuation continuation) {
        super(2, continuation);
        this.$deviceFp = deviceFp;
        this.$reportToken = reportToken;
        this.$sessions = sessions;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ReportSessions(this.$deviceFp, this.$reportToken, this.$sessions, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ReportSessions) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        String deviceFp = this.$deviceFp;
        String reportToken = this.$reportToken;
        JSONArray sessions = this.$sessions;
        // Default result, kept whenever anything below throws.
        ReportStatus reportStatus = ReportStatus.FAILED;
        try {
            // The sessions array is embedded as given; unlike the usage report, no app_version is
            // sent.
            JSONObject body = new JSONObject().put("device_fp", deviceFp).put("report_token", reportToken).put("sessions", sessions);
            Request.Builder builder = new Request.Builder();
            builder.url("https://auth.example/auth/stim/report");
            String bodyText = body.toString();
            Intrinsics.checkNotNullExpressionValue(bodyText, "toString(...)");
            builder.method("POST", RequestBody.create(bodyText, HttpSettings.jsonMediaType));
            Request request = builder.build();
            // A blocking call on the HttpSettings client, so the caller must be off the main
            // thread.
            Response response = ((OkHttpClient) HttpSettings.client.getValue()).newCall(request).execute();
            ReportStatus status;
            try {
                // 403 is checked before isSuccessful so that it is not folded into the generic
                // failure.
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
                    // A body that could not be read leaves responseText empty; the parse below
                    // then fails and the result is FAILED.
                    JSONObject json = null;
                    try {
                        json = new JSONObject(responseText);
                    } catch (Exception e2) {
                    }
                    // Example: 200 with {"success":true} gives SUCCESS, while 200 with {"ok":true}
                    // gives FAILED because optBoolean defaults a missing key to false.
                    status = (json == null || !json.optBoolean("success", false)) ? ReportStatus.FAILED : ReportStatus.SUCCESS;
                }
            } catch (Throwable th) {
                // Closes the response and attaches any close error to th before rethrowing, which
                // the outer catch then turns into FAILED.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
            reportStatus = status;
        } catch (Throwable th) {
        }
        // The outer catch takes every Throwable, Errors included, so this method always returns a
        // status.
        return reportStatus;
    }
}
