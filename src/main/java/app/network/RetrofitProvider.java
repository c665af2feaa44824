/*
 * Takes the OkHttp client and the base url from a Builder, and holds maps of services and Retrofit
 * instances that start empty.
 */
package app.network;

import com.sydenex.network.TypeAdapterMap;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class RetrofitProvider {
    public final OkHttpClient client;
    public final HashMap<Class<?>, Object> services = new HashMap<>();
    public final HashMap<String, Retrofit> retrofits = new HashMap<>();
    public String baseUrl;
    /**
     * The JSON media type, parsed once and shared by all instances.
     */
    public static final MediaType mediaType = MediaType.get("application/json; charset=utf-8");

    public RetrofitProvider(Builder builder, TypeAdapterMap typeAdapters) {
        this.client = builder.client;
        this.baseUrl = builder.baseUrl;
    }

    public static class Builder {
        public OkHttpClient client;
        /**
         * Plain fields, set before the provider is constructed; the constructor copies them once.
         */
        public String baseUrl;
    }
}
