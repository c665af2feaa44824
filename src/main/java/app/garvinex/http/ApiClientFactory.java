/*
 * Builds one Retrofit-backed API client from an HttpConfig, all inside the constructor. It resets
 * the config's OkHttp builder, then adds in order an optional cookie jar, TLS settings,
 * application interceptors, network interceptors and retry. It then builds the OkHttpClient,
 * applies dispatcher limits and wraps the client with the given base URL in a RetrofitProvider.
 * Every step writes into settings.clientBuilder, so that builder carries this client's setup
 * afterwards.
 */
package app.garvinex.http;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import app.network.RetrofitProvider;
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

import okhttp3.Cookie;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClientFactory {

    public RetrofitProvider retrofitProvider;

    public ApiClientFactory(HttpConfig settings, String str) {
        // The builder lives in the config and may be reused, so both interceptor lists are emptied
        // first; without this, a second factory built from the same config would run every
        // interceptor twice.
        settings.clientBuilder.interceptors().clear();
        settings.clientBuilder.networkInterceptors().clear();

        // Cookies need an Android context plus either a non-empty cookieItems list or any non-null
        // storedCookies list, even an empty one. For example, a context with empty cookieItems and
        // an empty storedCookies list still installs a jar.
        final boolean useCookie = (settings.context != null && (settings.cookieItems != null && settings.cookieItems.size() > 0 || settings.storedCookies != null));
        if (useCookie) {
            SharedPrefsCookiePersistor cookiePersistor = new SharedPrefsCookiePersistor(settings.context);
            CookieCache cache = new SetCookieCache();
            List<Cookie> cookies = new ArrayList<>();
            if (settings.storedCookies != null && !settings.storedCookies.isEmpty()) {
                // Entries are only null-checked, so one null entry throws NullPointerException and
                // stops construction before any jar is set.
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
            // The jar keeps cookies in memory through the cache and persists them to
            // SharedPreferences through the persistor.
            PersistentCookieJar cookieJar = new PersistentCookieJar(cache, cookiePersistor);
            settings.clientBuilder.cookieJar(cookieJar);
        }

        // Certificate bytes take priority: when this list is non-empty, the customSsl flag below
        // is never consulted.
        final List<byte[]> crts = settings.certificates;
        if (crts != null && !crts.isEmpty()) {
            try {
                List<InputStream> certificates = new ArrayList<>();
                for (byte[] crt : crts) {
                    certificates.add(new ByteArrayInputStream(crt));
                }
                // If building the factory returns null or throws, the exception is printed, the
                // builder keeps the SSL settings it already had, and construction carries on.
                SSLSocketFactory sslSocketFactory = HttpConfig.sslSocketFactory(certificates);
                if (sslSocketFactory != null) {
                    SslTrustManager trustManager = new SslTrustManager();
                    settings.clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (settings.customSsl) {
            SslTrustManager trustManager = new SslTrustManager();
            HostVerifier verifier = HostVerifier.INSTANCE;
            settings.clientBuilder.hostnameVerifier(verifier);
            TrustManagerSocketFactory sf = new TrustManagerSocketFactory(trustManager);
            settings.clientBuilder.sslSocketFactory(sf, trustManager);
        }

        // Application interceptors run in the order added: logging, signature, the custom list,
        // then token. Each one sees the request as changed by those before it.
        Interceptor logging = settings.loggingInterceptor;
        if (logging != null) {
            settings.clientBuilder.addInterceptor(logging);
        }
        Interceptor signature = settings.signatureInterceptor;
        if (signature != null) {
            settings.clientBuilder.addInterceptor(signature);
        }
        final List<Interceptor> interceptors = settings.interceptors;
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor inter : interceptors) {
                settings.clientBuilder.addInterceptor(inter);
            }
        }

        Interceptor token = settings.tokenInterceptor;
        if (token != null) {
            settings.clientBuilder.addInterceptor(token);
        }

        // Added after every other application interceptor, so the body log shows the request after
        // the signing and token steps have modified it.
        if (settings.logEnabled) {
            HttpLoggingInterceptor log = new HttpLoggingInterceptor();
            log.level(HttpLoggingInterceptor.Level.BODY);
            settings.clientBuilder.addInterceptor(log);
        }

        // Unlike the other optional settings, networkInterceptors is not null-checked; it must be
        // a list, possibly empty.
        if (settings.networkInterceptors.size() > 0) {
            for (Interceptor interceptor : settings.networkInterceptors) {
                settings.clientBuilder.addNetworkInterceptor(interceptor);
            }
        }

        settings.clientBuilder.retryOnConnectionFailure(true);

        OkHttpClient okClient = settings.clientBuilder.build();

        // Limits are set on the built client's dispatcher; a value of zero or less leaves that
        // limit at the dispatcher's default.
        final int maxRequestsPerHost = settings.maxRequestsPerHost;
        if (maxRequestsPerHost > 0) {
            Dispatcher dispatcher = okClient.dispatcher();
            if (maxRequestsPerHost < 1) {
                throw new IllegalArgumentException("max < 1: " + maxRequestsPerHost);
            }
            dispatcher.setMaxRequestsPerHost(maxRequestsPerHost);
        }
        final int maxRequests = settings.maxRequests;
        if (maxRequests > 0) {
            Dispatcher dispatcher = okClient.dispatcher();
            if (maxRequests < 1) {
                throw new IllegalArgumentException("max < 1: " + maxRequests);
            }
            dispatcher.setMaxRequests(maxRequests);
        }

        MediaType mediaType = RetrofitProvider.mediaType;
        RetrofitProvider.Builder builder = new RetrofitProvider.Builder();
        builder.client = okClient;
        builder.baseUrl = str;
        this.retrofitProvider = new RetrofitProvider(builder, null);
    }
}
