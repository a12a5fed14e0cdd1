/* Stub: a renamed okhttp3.ResponseBody: string() and readText() both read the whole body. */
package http;

import java.io.IOException;

public final class ResponseBody {
    public final okhttp3.ResponseBody body;

    public ResponseBody(okhttp3.ResponseBody body) {
        this.body = body;
    }

    public String string() throws IOException {
        return body.string();
    }

    public String readText() throws IOException {
        return body.string();
    }
}
