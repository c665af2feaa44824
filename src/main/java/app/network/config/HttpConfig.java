/*
 * Holds one client's settings in public fields that are set one by one after construction. The two
 * interceptor lists are final and keep their interceptors in the order they were added.
 * sslSocketFactory stands apart from the fields: it turns certificate streams into a socket
 * factory that trusts exactly those certificates.
 */
package app.network.config;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The settings of one OkHttp client, read by ApiClientFactory when it builds the client.
 */
public class HttpConfig {

    public final Context context;
    public final OkHttpClient.Builder clientBuilder;
    public List<CookieItem> cookieItems;
    public List<StoredCookie> storedCookies;
    public List<byte[]> certificates;
    public boolean customSsl;
    public Interceptor loggingInterceptor;
    public Interceptor signatureInterceptor;
    public Interceptor tokenInterceptor;
    public final List<Interceptor> interceptors = new ArrayList<>();
    public final List<Interceptor> networkInterceptors = new ArrayList<>();
    public boolean logEnabled;
    public int maxRequestsPerHost;
    public int maxRequests;
    public boolean validateEagerly;

    public HttpConfig(Context context, OkHttpClient.Builder clientBuilder) {
        this.context = context;
        this.clientBuilder = clientBuilder;
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    /**
     * A socket factory that trusts the given certificates.
     */
    public static SSLSocketFactory sslSocketFactory(List<InputStream> certificates) throws Exception {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty key store, so only the certificates added below are
        // trusted.
        keyStore.load(null);
        int index = 0;
        for (InputStream certificate : certificates) {
            Certificate cert = certificateFactory.generateCertificate(certificate);
            // Aliases run 0, 1, 2 in stream order, and each stream is closed once it has been
            // read.
            keyStore.setCertificateEntry(Integer.toString(index++), cert);
            certificate.close();
        }
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers are given, so the connection offers no client certificate.
        sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
        return sslContext.getSocketFactory();
    }

    /**
     * Empty nested types that give the two cookie lists their element types.
     */
    public static class CookieItem {
    }

    public static class StoredCookie {
    }
}
