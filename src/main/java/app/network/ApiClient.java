package app.network;

import com.sydenex.network.RetrofitClient$1;

import java.util.HashMap;

public class ApiClient {
    public final k.a0 client;
    public final HashMap<Class<?>, Object> serviceCache = new HashMap<>();
    public final HashMap<String, n.y> serviceMethods = new HashMap<>();
    public String baseUrl;
    public static final k.y JSON_MEDIA_TYPE = k.y.b("application/json; charset=utf-8");

    public ApiClient(Builder builder, RetrofitClient$1 r4) {
        this.client = builder.client;
        this.baseUrl = builder.baseUrl;
    }

    public static class Builder {
        public k.a0 client;
        public String baseUrl;
    }
}
