/*
 * An OkHttp interceptor that adds a bearer token when the request has no Authorization header, and
 * passes on a header set by the caller untouched. The token is read from AuthStore on every
 * request, so a refreshed token applies at once.
 */
package auth;

import android.content.Context;

import java.io.IOException;

import app.auth.AuthStore;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives a payment request without an Authorization header the stored access token.
 */
public final class AuthInterceptor implements Interceptor {
    public static final Companion Companion = new Companion();
    public final Context context;

    public AuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A null token leaves the request unchanged; example: token abc gives the header "Bearer
        // abc".
        String token = request.header("Authorization") == null ? AuthStore.INSTANCE.getAccessToken(context) : null;
        return chain.proceed(token == null ? request : request.newBuilder().header("Authorization", "Bearer " + token).build());
    }

    public static final class Companion {
    }
}
