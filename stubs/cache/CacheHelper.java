/*
 * Stub: renamed OkHttp companion helpers: mediaTypeOf = MediaType.get (String.toMediaType()),
 * bodyOf = RequestBody.create (String.toRequestBody(type)).
 */
package cache;

import http.ContentType;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import payload.RequestContent;

public final class CacheHelper {

    public static ContentType mediaTypeOf(String text) {
        return new ContentType(MediaType.get(text));
    }

    public static RequestContent bodyOf(String text, ContentType type) {
        return new RequestContent(RequestBody.create(text, type != null ? type.mediaType : null));
    }
}
