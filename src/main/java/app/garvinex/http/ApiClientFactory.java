package app.garvinex.http;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import app.network.ApiClient;
import app.network.config.HostVerifier;
import app.network.config.HttpConfig;
import app.network.config.SslTrustManager;
import app.network.config.TrustManagerSocketFactory;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.net.ssl.SSLSocketFactory;

import k.a0;
import k.n_2;
import k.q;
import k.x;
import k.y;

import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClientFactory {

    public ApiClient client;

    public ApiClientFactory(HttpConfig settings, String str) {
        settings.clientBuilder.c_3.clear();
        settings.clientBuilder.d_5.clear();

        final boolean useCookie = (settings.context != null && (settings.cookieItems != null && settings.cookieItems.size() > 0 || settings.storedCookies != null));
        if (useCookie) {
            SharedPrefsCookiePersistor cookiePersistor = new SharedPrefsCookiePersistor(settings.context);
            CookieCache cache = new SetCookieCache();
            List<n_2> cookies = new ArrayList<>();
            if (settings.storedCookies != null && !settings.storedCookies.isEmpty()) {
                for (HttpConfig.StoredCookie cookie : settings.storedCookies) {
                    Objects.requireNonNull(cookie);
                }
            }
            if (settings.cookieItems != null && settings.cookieItems.size() > 0) {
                for (HttpConfig.CookieItem cookie : settings.cookieItems) {
                    Objects.requireNonNull(cookie);
                }
            }
            cache.addAll(cookies);
            PersistentCookieJar cookieJar = new PersistentCookieJar(cache, cookiePersistor);
            settings.clientBuilder.j_3 = cookieJar;
        }

        final List<byte[]> crts = settings.certificates;
        if (crts != null && !crts.isEmpty()) {
            try {
                List<InputStream> certificates = new ArrayList<>();
                for (byte[] crt : crts) {
                    certificates.add(new ByteArrayInputStream(crt));
                }
                SSLSocketFactory sslSocketFactory = HttpConfig.sslSocketFactory(certificates);
                if (sslSocketFactory != null) {
                    SslTrustManager trustManager = new SslTrustManager();
                    settings.clientBuilder.c(sslSocketFactory, trustManager);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (settings.customSsl) {
            SslTrustManager trustManager = new SslTrustManager();
            HostVerifier verifier = HostVerifier.INSTANCE;
            settings.clientBuilder.b(verifier);
            TrustManagerSocketFactory sf = new TrustManagerSocketFactory(trustManager);
            settings.clientBuilder.c(sf, trustManager);
        }

        x logging = settings.loggingInterceptor;
        if (logging != null) {
            settings.clientBuilder.a(logging);
        }
        x signature = settings.signatureInterceptor;
        if (signature != null) {
            settings.clientBuilder.a(signature);
        }
        final List<x> interceptors = settings.interceptors;
        if (interceptors != null && interceptors.size() > 0) {
            for (x inter : interceptors) {
                settings.clientBuilder.a(inter);
            }
        }

        x token = settings.tokenInterceptor;
        if (token != null) {
            settings.clientBuilder.a(token);
        }

        if (settings.logEnabled) {
            HttpLoggingInterceptor log = new HttpLoggingInterceptor();
            log.b = HttpLoggingInterceptor.Level.BODY;
            settings.clientBuilder.a(log);
        }

        if (settings.networkInterceptors.size() > 0) {
            for (x interceptor : settings.networkInterceptors) {
                settings.clientBuilder.d_5.add(interceptor);
            }
        }

        settings.clientBuilder.f = true;

        a0 okClient = new a0(settings.clientBuilder);

        final int maxRequestsPerHost = settings.maxRequestsPerHost;
        if (maxRequestsPerHost > 1) {
            q dispatcher = okClient.a_4;
            if (maxRequestsPerHost < 1) {
                throw new IllegalArgumentException("max < 1: " + maxRequestsPerHost);
            }
            synchronized (dispatcher) {
                dispatcher.a = maxRequestsPerHost;
            }
            dispatcher.c();
        }
        final int maxRequests = settings.maxRequests;
        if (maxRequests > 1) {
            q dispatcher = okClient.a_4;
            if (maxRequests < 1) {
                throw new IllegalArgumentException("max < 1: " + maxRequests);
            }
            synchronized (dispatcher) {
                dispatcher.b = maxRequests;
            }
            dispatcher.c();
        }

        y mediaType = ApiClient.JSON_MEDIA_TYPE;
        ApiClient.Builder builder = new ApiClient.Builder();
        builder.client = okClient;
        builder.baseUrl = str;
        this.client = new ApiClient(builder, null);
    }
}
