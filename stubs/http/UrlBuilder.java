/*
 * Stub: a renamed okhttp3.HttpUrl.Builder. parse(base, input) reads input (resolved against base
 * when one is given); build() gives the HttpUrl, whose text is urlString.
 */
package http;

import okhttp3.HttpUrl;

public final class UrlBuilder {
    HttpUrl.Builder builder;

    public UrlBuilder parse(HttpUrl base, String input) {
        builder = (base != null ? base.resolve(input) : HttpUrl.get(input)).newBuilder();
        return this;
    }

    public UrlBuilder addQueryParameter(String name, String value) {
        builder.addQueryParameter(name, value);
        return this;
    }

    public Url build() {
        return new Url(builder.build());
    }

    /** A renamed okhttp3.HttpUrl. */
    public static final class Url {
        public final HttpUrl url;
        public final String urlString;

        Url(HttpUrl url) {
            this.url = url;
            this.urlString = url.toString();
        }

        public UrlBuilder newBuilder() {
            UrlBuilder urlBuilder = new UrlBuilder();
            urlBuilder.builder = url.newBuilder();
            return urlBuilder;
        }
    }
}
