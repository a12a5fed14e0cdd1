/* Stub: a renamed okhttp3.RequestBody. */
package payload;

import okhttp3.RequestBody;

public final class RequestContent {
    public final RequestBody body;

    public RequestContent(RequestBody body) {
        this.body = body;
    }
}
