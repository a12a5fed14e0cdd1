/* Stub: a renamed okhttp3.Request.Builder; build() gives an http.Request. */
package request;

import http.Request;
import payload.RequestContent;

public final class RequestBuilder {
    final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

    public RequestBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public RequestBuilder header(String name, String value) {
        builder.header(name, value);
        return this;
    }

    public RequestBuilder method(String method, RequestContent body) {
        builder.method(method, body != null ? body.body : null);
        return this;
    }

    public RequestBuilder get() {
        builder.get();
        return this;
    }

    public Request build() {
        return new Request(builder.build());
    }
}
