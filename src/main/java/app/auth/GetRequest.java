package app.auth;

import async.TaskScope;
import base.UnitValue;
import coroutine.ContinuationHandle;
import coroutine.SuspendBlock;
import functions.TwoArgFunction;
import request.RequestBuilder;
import result.ResultUtils;
import kotlin.text.StringsKt;

public final class GetRequest extends SuspendBlock implements TwoArgFunction {
    public final String $url;

    public GetRequest(String url, ContinuationHandle continuation) {
        super(2, continuation);
        this.$url = url;
    }

    @Override
    public final ContinuationHandle create(ContinuationHandle continuation, Object value) {
        return new GetRequest(this.$url, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TaskScope taskScope = (TaskScope) scope;
        return ((GetRequest) create((ContinuationHandle) continuation, taskScope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultUtils.throwOnFailure($result);
        String rawUrl = this.$url;
        String url = StringsKt.startsWith(rawUrl, "http://", false) || StringsKt.startsWith(rawUrl, "https://", false) ? rawUrl : "https://auth.example/".concat(StringsKt.removePrefix(rawUrl, "/"));
        RequestBuilder builder = new RequestBuilder();
        builder.url(url);
        builder.get();
        // Network errors come back as an ApiResponse from NetworkClient.execute and are not
        // thrown.
        return NetworkClient.execute(builder.build());
    }
}
