package providers;

import app.auth.HttpSettings;
import http.ClientConfig;
import http.HttpClient;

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
        return new HttpClient(HttpSettings.pointAtBackend(new ClientConfig()));
    }
}
