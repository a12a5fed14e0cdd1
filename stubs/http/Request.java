/* Stub: a renamed okhttp3.Request, as request.RequestBuilder builds it. */
package http;

public final class Request {
    public final okhttp3.Request request;

    public Request(okhttp3.Request request) {
        this.request = request;
    }
}
