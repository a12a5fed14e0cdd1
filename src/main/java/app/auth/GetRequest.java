/*
 * Coroutine body that issues a GET and returns the ApiResponse from NetworkClient.execute. An
 * absolute URL is used as given, and anything else is treated as a path under the auth base URL.
 */
package app.auth;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import okhttp3.Request;

public final class GetRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $url;

    public GetRequest(String url, Continuation continuation) {
        super(2, continuation);
        this.$url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new GetRequest(this.$url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GetRequest) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        String rawUrl = this.$url;
        String url = StringsKt.startsWith(rawUrl, "http://", false) || StringsKt.startsWith(rawUrl, "https://", false) ? rawUrl : "https://auth.example/".concat(StringsKt.removePrefix(rawUrl, "/"));
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        // Network and parse failures come back as an error ApiResponse rather than as exceptions.
        return NetworkClient.execute(builder.build());
    }
}
