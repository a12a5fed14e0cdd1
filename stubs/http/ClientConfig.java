/*
 * Stub: a renamed okhttp3.OkHttpClient.Builder; timeouts in seconds, interceptors is the builder's
 * own mutable list.
 */
package http;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class ClientConfig {
    public final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    public final List<Interceptor> interceptors = builder.interceptors();

    public ClientConfig connectTimeout(long seconds) {
        builder.connectTimeout(seconds, TimeUnit.SECONDS);
        return this;
    }

    public ClientConfig readTimeout(long seconds) {
        builder.readTimeout(seconds, TimeUnit.SECONDS);
        return this;
    }

    public ClientConfig writeTimeout(long seconds) {
        builder.writeTimeout(seconds, TimeUnit.SECONDS);
        return this;
    }
}
