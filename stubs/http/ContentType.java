/*
 * Stub: a renamed okhttp3.MediaType; PATTERN is the type/subtype pattern of its companion
 * (MediaType's own is private).
 */
package http;

import java.util.regex.Pattern;

import okhttp3.MediaType;

public final class ContentType {
    public static final Pattern PATTERN = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    public final MediaType mediaType;

    public ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }
}
