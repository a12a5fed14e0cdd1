/*
 * Stub: a renamed okhttp3.OkHttpClient, built from an http.ClientConfig (OkHttpClient.Builder).
 * newCall(request).execute() runs the call and wraps OkHttp's response.
 */
package http;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class HttpClient {
    public final OkHttpClient client;

    public HttpClient(ClientConfig config) {
        this.client = config.builder.build();
    }

    public final Call newCall(Request request) {
        return new Call(client.newCall(request.request));
    }

    /** A renamed okhttp3.Call. */
    public static final class Call {
        final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        public HttpResponse execute() throws IOException {
            return new HttpResponse(call.execute());
        }
    }
}
