/*
 * The two checks have empty bodies. A trust manager rejects a chain only by throwing, so every
 * chain gets through.
 */
package app.network.config;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * The trust manager of the custom SSL setting: it accepts every certificate.
 */
public class SslTrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, never null.
        return new X509Certificate[0];
    }
}
