package app.auth;

import async.TaskScope;
import base.UnitValue;
import coroutine.ContinuationHandle;
import coroutine.SuspendBlock;
import functions.TwoArgFunction;
import okhttp3.Request;
import result.ResultUtils;
import text.StringMatching;
import text.StringUtils;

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
        String url = StringMatching.startsWith(rawUrl, "http://", false) || StringMatching.startsWith(rawUrl, "https://", false) ? rawUrl : "https://auth.example/".concat(StringUtils.stripPrefix(rawUrl, "/"));
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        // Network errors come back as an ApiResponse from NetworkClient.execute and are not
        // thrown.
        return NetworkClient.execute(builder.build());
    }
}
