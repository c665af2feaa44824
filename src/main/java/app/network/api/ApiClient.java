package app.network.api;

import android.content.Context;
import android.text.TextUtils;

import app.gson.GsonFactory;
import app.network.RetrofitProvider;
import app.network.SignatureInterceptor;
import app.network.config.AppConstants;
import app.network.internal.ClientBuilder;
import app.network.version.SignedApiGroupA;
import app.network.version.SignedApiGroupB;
import app.network.version.SignedApiGroupC;
import app.network.version.SignedApiGroupE;
import app.network.version.SignedApiGroupF;
import app.garvinex.http.ApiClientFactory;
import app.garvinex.http.JsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.sydenex.BaseApplication;
import com.sydenex.network.RetrofitClient$1;
import com.sydenex.network.http.interceptor.HttpLoggingInterceptor;
import com.sydenex.worker.encrypt.SecurityImpl;

import j.h.b.h_2;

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

import k.a0;
import k.k0.c;
import k.w;
import k.y;

import n.g_2;
import n.i_2;
import n.p;
import n.t;
import n.x;

/**
 * One client for AppConstants.BASE_URL; services come from the Holder instance and are cached per
 * interface.
 */
public class ApiClient extends ApiClientFactory {

    public ApiClient() {
        super(createClientBuilder(),
                AppConstants.BASE_URL);
    }

    /**
     * Build ClientBuilder
     */
    @SuppressWarnings("SameParameterValue")
    private static ClientBuilder createClientBuilder() {
        // This one instance is shared by the SignatureInterceptor for every request of this
        // client.
        SecurityImpl securityManager = new SecurityImpl(true);

        // Build ClientBuilder
        Context context = BaseApplication.instance;
        // The client cannot be built before the application instance exists; this fails fast
        // instead.
        Objects.requireNonNull(context, "context == null");
        Context applicationContext = context.getApplicationContext();

        // 复制默认客户端的配置
        a0 client = new a0();
        a0.a okHttpBuilder = new a0.a();
        // Every field of a fresh default client is carried over, so only the settings changed
        // below differ from the defaults.
        okHttpBuilder.a = client.a_4;
        okHttpBuilder.b = client.b;
        f.a.q.a.A(okHttpBuilder.c_3, client.c_3);
        f.a.q.a.A(okHttpBuilder.d_5, client.d_5);
        okHttpBuilder.e = client.e;
        okHttpBuilder.f = client.f;
        okHttpBuilder.g = client.g;
        okHttpBuilder.h = client.h_3;
        okHttpBuilder.i = client.i;
        okHttpBuilder.j_3 = client.j_3;
        okHttpBuilder.k_4 = client.k_4;
        okHttpBuilder.l = client.l;
        okHttpBuilder.m = client.m;
        okHttpBuilder.n = client.n;
        okHttpBuilder.o = client.o;
        okHttpBuilder.p_2 = client.p_2;
        okHttpBuilder.q = client.q;
        okHttpBuilder.r = client.r;
        okHttpBuilder.s_2 = client.s_2;
        okHttpBuilder.t_2 = client.t_2;
        okHttpBuilder.u = client.u;
        okHttpBuilder.v = client.v;
        okHttpBuilder.w = client.w;
        okHttpBuilder.x = client.x;
        okHttpBuilder.y = client.y;
        okHttpBuilder.z = client.z;
        okHttpBuilder.A = client.A;
        okHttpBuilder.B = client.B;
        okHttpBuilder.C = client.C;
        ClientBuilder builder = new ClientBuilder(
                applicationContext,
                okHttpBuilder);

        // Build Http
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // z, y and x each get 30000 ms, that is 30 seconds.
        builder.okHttpBuilder.z = c.b("timeout", 30000L, unit);
        builder.okHttpBuilder.y = c.b("timeout", 30000L, unit);
        builder.okHttpBuilder.x = c.b("timeout", 30000L, unit);
        builder.okHttpBuilder.f = false;

        // Logging is added only when the application enables it, and always ahead of
        // SignatureInterceptor in the interceptor list.
        if (BaseApplication.instance.isLoggingEnabled()) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
            Objects.requireNonNull(level, "level == null. Use Level.NONE instead.");
            httpLoggingInterceptor.level = level;
            builder.addInterceptor(httpLoggingInterceptor);
            builder.addInterceptor(null);
        }
        // Add SignatureInterceptor
        builder.addInterceptor(new SignatureInterceptor(securityManager));

        // Build Proxy
        if (BaseApplication.instance.isProxyDisabled()) {
            final Proxy proxy = Proxy.NO_PROXY;
            if (proxy != null) {
                a0.a proxyBuilder = builder.okHttpBuilder;
                if (!h_2.a(proxy, proxyBuilder.l)) {
                    proxyBuilder.C = null;
                }
                proxyBuilder.l = proxy;
            }
        }
        builder.validateEagerly = false;
        return builder;
    }

    /**
     * Singleton
     */
    public static class Holder {
        public static ApiClient INSTANCE = new ApiClient();
    }

    /**
     * Retrofit Api Client
     */
    public static SignedApiGroupA getAuthService() {
        return Holder.INSTANCE.create(SignedApiGroupA.class);
    }

    public static SignedApiGroupB getOrderService() {
        return Holder.INSTANCE.create(SignedApiGroupB.class);
    }

    public static SignedApiGroupC getGoodsService() {
        return Holder.INSTANCE.create(SignedApiGroupC.class);
    }

    public static SignedApiGroupE getCartService() {
        return Holder.INSTANCE.create(SignedApiGroupE.class);
    }

    public static SignedApiGroupF getPaymentService() {
        return Holder.INSTANCE.create(SignedApiGroupF.class);
    }

    /**
     * 创建服务接口实例，按类缓存服务、按地址缓存 Retrofit
     */
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        String baseUrl = AppConstants.BASE_URL;
        RetrofitProvider provider = this.retrofitProvider;
        y mediaType = RetrofitProvider.mediaType;
        a0 client = provider.client;
        HashMap<Type, Object> typeAdapters = new RetrofitClient$1(provider, null, null);
        Object instance;
        // A hit returns the earlier proxy without rebuilding or rechecking the interface.
        if (provider.services.containsKey(service)) {
            instance = service.cast(provider.services.get(service));
        } else {
            n.y retrofit;
            // Keyed by the BASE_URL constant, not by the resolved url below.
            if (provider.retrofits.containsKey(baseUrl)) {
                retrofit = provider.retrofits.get(baseUrl);
            } else {
                String url;
                // An empty BASE_URL falls back to the provider's own baseUrl.
                if (TextUtils.isEmpty(baseUrl)) {
                    url = provider.baseUrl;
                } else {
                    url = baseUrl;
                }
                GsonBuilder gsonBuilder = GsonFactory.newBuilder();
                // Only entries with a non-null key and one of the four adapter kinds Gson accepts
                // are registered; others are skipped silently.
                if (typeAdapters.size() > 0) {
                    for (Map.Entry<Type, Object> entry : typeAdapters.entrySet()) {
                        Type key = entry.getKey();
                        Object value = entry.getValue();
                        if (key != null && (value instanceof JsonSerializer || value instanceof JsonDeserializer
                                || value instanceof InstanceCreator || value instanceof TypeAdapter)) {
                            gsonBuilder.registerTypeAdapter(key, value);
                        }
                    }
                }
                // Lenient parsing accepts JSON that strict Gson rejects, such as unquoted names.
                gsonBuilder.setLenient();
                Gson gson = gsonBuilder.create();
                JsonConverterFactory converterFactory = new JsonConverterFactory(gson, mediaType);
                n.d0.a.f_2 callAdapterFactory = new n.d0.a.f_2(null, true);
                if (TextUtils.isEmpty(url)) {
                    url = provider.baseUrl;
                }
                t platform = t.c;
                ArrayList converterFactories = new ArrayList<>();
                ArrayList callAdapterFactories = new ArrayList<>();
                Objects.requireNonNull(url, "baseUrl == null");
                w.a urlBuilder = new w.a();
                urlBuilder.e(null, url);
                w httpUrl = urlBuilder.b();
                List<String> pathSegments = httpUrl.g;
                // The last path segment must be empty; a URL without a trailing '/' is rejected
                // here.
                if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                    throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
                }
                if (client == null) {
                    client = provider.client;
                }
                Objects.requireNonNull(client, "client == null");
                converterFactories.add(converterFactory);
                callAdapterFactories.add(callAdapterFactory);
                Executor executor = platform.a();
                // The configured factory stays ahead of the default ones appended after it.
                ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
                i_2 defaultCallAdapterFactory = new i_2(executor);
                adapterFactories.addAll(platform.a
                        ? Arrays.asList(new n.e_2.a[]{g_2.a, defaultCallAdapterFactory})
                        : Collections.singletonList(defaultCallAdapterFactory));
                // Capacity is 1 for n.c, plus the converters, plus 1 if platform.a: here 1 + 1 + 1
                // = 3, or 2 without platform.a.
                ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
                // n.c always comes first, before the JSON converter.
                allConverterFactories.add(new n.c());
                allConverterFactories.addAll(converterFactories);
                allConverterFactories.addAll(platform.a ? Collections.singletonList(p.a) : Collections.emptyList());
                retrofit = new n.y(client, httpUrl, Collections.unmodifiableList(allConverterFactories),
                        Collections.unmodifiableList(adapterFactories), executor, false);
                // Cached under baseUrl even when url fell back to the provider's value.
                provider.retrofits.put(baseUrl, retrofit);
            }
            // Checked only on a service cache miss and after the retrofit is cached, so a rejected
            // class still leaves that retrofit entry in place.
            if (!service.isInterface()) {
                throw new IllegalArgumentException("API declarations must be interfaces.");
            }
            // 接口及其父接口都不能带类型参数
            ArrayDeque<Class<?>> interfaces = new ArrayDeque<>(1);
            interfaces.add(service);
            // Breadth-first over the service and all its super-interfaces; if Foo extends Bar<T>,
            // the message names Bar as an interface of Foo.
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
            // With retrofit.g set, every declared non-static method goes to retrofit.b here;
            // default methods are skipped only when platform.a is set.
            if (retrofit.g) {
                t platform = t.c;
                for (Method method : service.getDeclaredMethods()) {
                    if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                        retrofit.b(method);
                    }
                }
            }
            // Cached, so later calls for the same interface return this same proxy.
            instance = java.lang.reflect.Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                    new x(retrofit, service));
            provider.services.put(service, instance);
        }
        return (T) instance;
    }
}
