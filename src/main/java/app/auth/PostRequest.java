/*
 * Coroutine body that POSTs a JSON object to a path under the auth base URL and returns the
 * ApiResponse from NetworkClient.execute. NetworkClient.postJson launches it on the IO dispatcher.
 */
package app.auth;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONObject;

public final class PostRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final JSONObject $body;
    public final String $path;

    public PostRequest(String path, JSONObject body, Continuation continuation) {
        super(2, continuation);
        this.$path = path;
        this.$body = body;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PostRequest(this.$path, this.$body, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PostRequest) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        String pathOrUrl = this.$path;
        JSONObject body = this.$body;
        Request.Builder builder = new Request.Builder();
        builder.url("https://auth.example/".concat(pathOrUrl));
        String bodyText = body.toString();
        Intrinsics.checkNotNullExpressionValue(bodyText, "toString(...)");
        // The body is serialized once and sent with the shared JSON media type from HttpSettings.
        builder.method("POST", RequestBody.create(bodyText, HttpSettings.jsonMediaType));
        return NetworkClient.execute(builder.build());
    }
}
