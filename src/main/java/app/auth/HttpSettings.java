/*
 * Redirects requests meant for the hosts in APP_HOSTS to one server, named by the system property
 * BACKEND_PROPERTY and read anew on each call. backendUrl rewrites a single URL, and
 * pointAtBackend adds it as an interceptor so that every request of a built client is rewritten.
 */
package app.auth;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import providers.IndexedProvider;

/**
 * The auth client and JSON type, and the one setting that points the app's hosts at another
 * server: the Java system property brainrelax.backend (e.g. http://127.0.0.1:8080, see
 * stubs/server). Unset, every URL stays as the code writes it.
 */
public final class HttpSettings {
    public static final String BACKEND_PROPERTY = "brainrelax.backend";
    public static final List<String> APP_HOSTS = Arrays.asList("auth.example", "api.service.example", "captcha.example");
    /**
     * The provider builds the client only on the first access to the Lazy's value.
     */
    public static final Lazy client = LazyKt.lazy(new IndexedProvider(3));
    public static final MediaType jsonMediaType = MediaType.get("application/json; charset=utf-8");

    /** The url with one of the app's hosts replaced by the setting's server; the captcha page is loaded through this too. */
    public static String backendUrl(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        HttpUrl parsed = HttpUrl.parse(url);
        // The URL is returned as given when the setting is unset or blank, when the URL cannot be
        // parsed, or when its host is outside APP_HOSTS.
        if (backend == null || StringsKt.isBlank(backend) || parsed == null || !APP_HOSTS.contains(parsed.host())) {
            return url;
        }
        HttpUrl target = HttpUrl.get(backend);
        // Only the scheme, host and port come from the setting; the path and query stay, so an
        // https app URL becomes an http one on the backend's port.
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    /** Sends each request of a client built from config through backendUrl. */
    public static OkHttpClient.Builder pointAtBackend(OkHttpClient.Builder config) {
        config.interceptors().add(chain -> chain.proceed(chain.request().newBuilder().url(backendUrl(chain.request().url().toString())).build()));
        return config;
    }
}
