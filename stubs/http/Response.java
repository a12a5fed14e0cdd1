/*
 * Stub: a renamed okhttp3.Response; code and body are read as fields (compiled Kotlin reads
 * OkHttp's own fields), close() closes OkHttp's response.
 */
package http;

import java.io.Closeable;

public class Response implements Closeable {
    public final okhttp3.Response response;
    public final int code;
    public final ResponseBody body;

    public Response(okhttp3.Response response) {
        this.response = response;
        this.code = response.code();
        this.body = response.body() != null ? new ResponseBody(response.body()) : null;
    }

    public final boolean isSuccessful() {
        return response.isSuccessful();
    }

    @Override
    public final void close() {
        response.close();
    }
}
