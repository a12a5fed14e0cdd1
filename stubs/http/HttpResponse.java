/* Stub: okhttp3.Response under a second renamed name (what HttpClient.Call.execute returns). */
package http;

public final class HttpResponse extends Response {

    public HttpResponse(okhttp3.Response response) {
        super(response);
    }
}
