/*
 * Builds and caches the Retrofit service proxies used for the app's HTTP calls.
 * createClientBuilder assembles the OkHttp settings (timeouts, optional body logging, request
 * signing, optional direct connection) that the constructor passes to ApiClientFactory along with
 * the base URL. One ApiClient lives in the lazily initialized Holder, and every static getter goes
 * through its create method, which reuses one Retrofit per base URL and one proxy per service
 * interface from the provider's maps. The order, account and wallet proxies are static fields, so
 * the first use of the class builds the client and all three at once.
 */
package app.network.api;

import android.content.Context;
import android.text.TextUtils;

import app.gson.GsonFactory;
import app.network.RetrofitProvider;
import app.network.SignatureInterceptor;
import app.network.config.AppConstants;
import app.network.config.HttpConfig;
import app.network.version.AreaApi;
import app.network.version.WorkTypeApi;
import app.network.version.OrderApi;
import app.network.version.AccountApi;
import app.network.version.WalletApi;
import app.garvinex.http.ApiClientFactory;
import app.garvinex.http.JsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.sydenex.BaseApplication;
import com.sydenex.network.TypeAdapterMap;
import com.sydenex.worker.encrypt.SecurityImpl;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class ApiClient extends ApiClientFactory {

    public ApiClient() {
        super(createClientBuilder(),
                AppConstants.BASE_URL);
    }

    /**
     * Build HttpConfig
     */
    @SuppressWarnings("SameParameterValue")
    private static HttpConfig createClientBuilder() {
        // Used only by the SignatureInterceptor added below.
        SecurityImpl securityManager = new SecurityImpl(true);

        // Build HttpConfig
        Context context = BaseApplication.instance;
        // Throws a NullPointerException if the application object has not been assigned yet, so
        // this class must not be touched before BaseApplication.instance is set.
        Objects.requireNonNull(context, "context == null");
        Context applicationContext = context.getApplicationContext();

        // 复制默认客户端的配置
        OkHttpClient client = new OkHttpClient();
        // Starting from a fresh default client means any setting not overridden below keeps
        // OkHttp's stock value.
        OkHttpClient.Builder okHttpBuilder = client.newBuilder();
        HttpConfig builder = new HttpConfig(
                applicationContext,
                okHttpBuilder);

        // Build Http
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The read, connect and call timeouts each get 30000 ms, that is 30 seconds.
        builder.clientBuilder.readTimeout(30000L, unit);
        builder.clientBuilder.connectTimeout(30000L, unit);
        builder.clientBuilder.callTimeout(30000L, unit);
        // With retries off, a failed connection reaches the caller as an error instead of being
        // retried silently by OkHttp.
        builder.clientBuilder.retryOnConnectionFailure(false);

        // BODY level logs the headers and full bodies of every request and response, so the
        // interceptor is added only when logging is enabled.
        if (BaseApplication.instance.isLoggingEnabled()) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
            Objects.requireNonNull(level, "level == null. Use Level.NONE instead.");
            httpLoggingInterceptor.level(level);
            builder.addInterceptor(httpLoggingInterceptor);
        }
        // Add SignatureInterceptor
        builder.addInterceptor(new SignatureInterceptor(securityManager));

        // Build Proxy
        if (BaseApplication.instance.isProxyDisabled()) {
            // NO_PROXY makes every connection go direct, ignoring any system proxy setting.
            final Proxy proxy = Proxy.NO_PROXY;
            if (proxy != null) {
                OkHttpClient.Builder proxyBuilder = builder.clientBuilder;
                proxyBuilder.proxy(proxy);
            }
        }
        builder.validateEagerly = false;
        return builder;
    }

    /**
     * Singleton
     */
    public static class Holder {
        /**
         * Built the first time Holder is initialized; getInstance explains why ApiClient's own
         * static setup has to come first.
         */
        public static ApiClient INSTANCE = new ApiClient();
    }

    /**
     * The client. Reached through this method, ApiClient (with the service fields below) is set up
     * before Holder; reading Holder.INSTANCE first would find it still null there.
     */
    public static ApiClient getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Retrofit Api Client
     */
    public static final OrderApi orderApi = getOrderApi();
    /**
     * These initializers run during ApiClient's static setup; each goes through Holder, which
     * constructs the singleton at that moment, so all three proxies exist before any caller can
     * read them.
     */
    public static final AccountApi accountApi = getAccountApi();
    public static final WalletApi walletApi = getWalletApi();

    /**
     * Area and work-type proxies are not held in fields; each call goes through create, whose
     * per-class cache returns the same proxy after the first call.
     */
    public static AreaApi getAreaApi() {
        return Holder.INSTANCE.create(AreaApi.class);
    }

    public static WorkTypeApi getWorkTypeApi() {
        return Holder.INSTANCE.create(WorkTypeApi.class);
    }

    public static OrderApi getOrderApi() {
        return Holder.INSTANCE.create(OrderApi.class);
    }

    public static AccountApi getAccountApi() {
        return Holder.INSTANCE.create(AccountApi.class);
    }

    public static WalletApi getWalletApi() {
        return Holder.INSTANCE.create(WalletApi.class);
    }

    /**
     * 创建服务接口实例，按类缓存服务、按地址缓存 Retrofit
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        // The Retrofit cache is keyed by this constant even when the URL actually used falls back
        // to the provider's base URL below.
        String baseUrl = AppConstants.BASE_URL;
        RetrofitProvider provider = this.retrofitProvider;
        MediaType mediaType = RetrofitProvider.mediaType;
        OkHttpClient client = provider.client;
        HashMap<Type, Object> typeAdapters = new TypeAdapterMap(provider, null, null);
        Object instance;
        // A cached proxy skips everything below, including the Retrofit lookup and both interface
        // checks.
        if (provider.services.containsKey(service)) {
            instance = service.cast(provider.services.get(service));
        } else {
            Retrofit retrofit;
            if (provider.retrofits.containsKey(baseUrl)) {
                retrofit = provider.retrofits.get(baseUrl);
            } else {
                String url;
                // An empty or null constant falls back to the provider's own base URL.
                if (TextUtils.isEmpty(baseUrl)) {
                    url = provider.baseUrl;
                } else {
                    url = baseUrl;
                }
                GsonBuilder gsonBuilder = GsonFactory.newBuilder();
                if (typeAdapters.size() > 0) {
                    for (Map.Entry<Type, Object> entry : typeAdapters.entrySet()) {
                        Type key = entry.getKey();
                        Object value = entry.getValue();
                        // Only entries with a non-null key and a Gson serializer, deserializer,
                        // instance creator or type adapter as value are registered; every other
                        // entry is skipped.
                        if (key != null && (value instanceof JsonSerializer || value instanceof JsonDeserializer
                                || value instanceof InstanceCreator || value instanceof TypeAdapter)) {
                            gsonBuilder.registerTypeAdapter(key, value);
                        }
                    }
                }
                // Lenient mode lets Gson accept loosely formed JSON, such as unquoted names,
                // instead of throwing.
                gsonBuilder.setLenient();
                Gson gson = gsonBuilder.create();
                JsonConverterFactory converterFactory = new JsonConverterFactory(gson, mediaType);
                RxJava3CallAdapterFactory callAdapterFactory = RxJava3CallAdapterFactory.create();
                if (TextUtils.isEmpty(url)) {
                    url = provider.baseUrl;
                }
                Objects.requireNonNull(url, "baseUrl == null");
                // HttpUrl.get throws IllegalArgumentException if the string is not a valid http or
                // https URL.
                HttpUrl httpUrl = HttpUrl.get(url);
                List<String> pathSegments = httpUrl.pathSegments();
                // A trailing slash leaves an empty last path segment: a path of /api/ gives
                // segments api and an empty string and passes, while /api gives only api and
                // throws.
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
                }
                if (client == null) {
                    client = provider.client;
                }
                Objects.requireNonNull(client, "client == null");
                // The JSON converter comes after Retrofit's built-in converters, and the RxJava
                // adapter ahead of the default call adapters.
                retrofit = new Retrofit.Builder()
                        .client(client)
                        .baseUrl(httpUrl)
                        .addConverterFactory(converterFactory)
                        .addCallAdapterFactory(callAdapterFactory)
                        .validateEagerly(false)
                        .build();
                // Stored before the interface checks, so this Retrofit stays cached even if the
                // service is rejected below.
                provider.retrofits.put(baseUrl, retrofit);
            }
            // Retrofit proxies can only implement interfaces, so a class is rejected before any
            // proxy is built.
            if (!service.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            }
            // 接口及其父接口都不能带类型参数
            ArrayDeque<Class<?>> interfaces = new ArrayDeque<>(1);
            interfaces.add(service);
            // Breadth-first walk over the service and each interface it extends; the first one
            // with type parameters aborts, and the message also names the service when the culprit
            // is a parent.
            while (!interfaces.isEmpty()) {
                Class<?> candidate = interfaces.removeFirst();
                if (candidate.getTypeParameters().length != 0) {
                    StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                    message.append(candidate.getName());
                    if (candidate != service) {
                        message.append(" which is an interface of ");
                        message.append(service.getName());
                    }
                    throw new IllegalArgumentException(message.toString());
                }
                Collections.addAll(interfaces, candidate.getInterfaces());
            }
            // Only a proxy that passed both checks is cached, so a rejected service is checked and
            // rejected again on every call.
            instance = retrofit.create(service);
            provider.services.put(service, instance);
        }
        return (T) instance;
    }
}
