package app.auth;

import async.TaskScope;
import base.UnitValue;
import kotlin.jvm.internal.Intrinsics;
import coroutine.ContinuationHandle;
import coroutine.SuspendBlock;
import functions.TwoArgFunction;
import org.json.JSONObject;
import request.RequestBuilder;
import result.ResultUtils;
import util.CacheHelper;

/**
 * Suspend block that POSTs a JSON body to a path under the base URL.
 */
public final class PostRequest extends SuspendBlock implements TwoArgFunction {
    public final JSONObject $body;
    public final String $path;

    public PostRequest(String path, JSONObject body, ContinuationHandle continuation) {
        super(2, continuation);
        this.$path = path;
        this.$body = body;
    }

    @Override
    public final ContinuationHandle create(ContinuationHandle continuation, Object value) {
        return new PostRequest(this.$path, this.$body, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        TaskScope taskScope = (TaskScope) scope;
        return ((PostRequest) create((ContinuationHandle) continuation, taskScope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultUtils.throwOnFailure($result);
        String pathOrUrl = this.$path;
        JSONObject body = this.$body;
        RequestBuilder builder = new RequestBuilder();
        // The path is appended verbatim, with no leading slash stripped as GetRequest does.
        // "auth/x" joins cleanly, while "/auth/x" gives a double slash.
        builder.url("https://auth.example/".concat(pathOrUrl));
        String bodyText = body.toString();
        Intrinsics.checkNotNullExpressionValue(bodyText, "toString(...)");
        builder.method("POST", CacheHelper.createRequestBody(bodyText, HttpSettings.jsonMediaType));
        // Errors come back as an ApiResponse, not as exceptions.
        return NetworkClient.execute(builder.build());
    }
}
