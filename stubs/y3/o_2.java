/* Stub: the shortened name of okhttp3.OkHttpClient (the type of PaymentApi.httpClient); see http.HttpClient. */
package y3;

import http.ClientConfig;

public final class o_2 extends http.HttpClient {

    public o_2(ClientConfig config) {
        super(config);
    }
}
