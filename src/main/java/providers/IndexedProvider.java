/*
 * Its invoke builds an OkHttpClient from a builder that HttpSettings.pointAtBackend configures.
 * Every call makes a new client, so sharing one instance depends on the lazy holder invoking it
 * once.
 */
package providers;

import app.auth.HttpSettings;
import okhttp3.OkHttpClient;

/**
 * Lazy initialiser of the auth HTTP client (kind 3, NetworkClient.httpClient and
 * HttpSettings.client).
 */
public final class IndexedProvider implements kotlin.jvm.functions.Function0<Object> {
    public final int kind;

    public IndexedProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return HttpSettings.pointAtBackend(new OkHttpClient.Builder()).build();
    }
}
