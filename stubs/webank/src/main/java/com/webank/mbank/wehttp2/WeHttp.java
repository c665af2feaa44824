// Stand-in for the WeHttp client (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.wehttp2;

import com.google.gson.Gson;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import app.network.config.AppConstants;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

// The base URL the code configures is kept, but every request goes to the stub server: a relative
// path goes to the app's AppConstants.BASE_URL + SERVER_PREFIX (a setting) + path, an absolute URL
// to AppConstants.BASE_URL + its path.
public class WeHttp {
    public static String SERVER_PREFIX = "ocr/";
    private static final Config CONFIG = new Config();
    private static OkHttpClient client;

    public static Config config() {
        return CONFIG;
    }

    public static WeReq get(String url) {
        return new WeReq("GET", url);
    }

    public static WeReq post(String url) {
        return new WeReq("POST", url);
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(CONFIG.connect, TimeUnit.SECONDS)
                    .readTimeout(CONFIG.read, TimeUnit.SECONDS)
                    .writeTimeout(CONFIG.write, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** Relative paths and absolute URLs both map to a path under the stub server. */
    static String resolve(String url) {
        String base = AppConstants.BASE_URL;
        if (!base.endsWith("/")) base = base + "/";
        HttpUrl absolute = HttpUrl.parse(url);
        if (absolute != null) {
            return base + absolute.encodedPath().substring(1) + (absolute.encodedQuery() == null ? "" : "?" + absolute.encodedQuery());
        }
        return base + SERVER_PREFIX + url;
    }

    static String toJson(Object body) {
        if (body == null) return "{}";
        try {
            Method toJson = body.getClass().getMethod("toJson");
            if (toJson.getReturnType() == String.class) return (String) toJson.invoke(body);
        } catch (Exception ignored) {
        }
        return new Gson().toJson(body);
    }

    public static class Config {
        long connect = 20, read = 20, write = 20;
        public String baseUrl;

        public Config timeout(long connect, long read, long write) {
            this.connect = connect;
            this.read = read;
            this.write = write;
            client = null;
            return this;
        }

        public Config log(WeLog.Level level, WeLog.Logger logger) {
            return this;
        }

        public Config cookieMemory() {
            return this;
        }

        public Config baseUrl(String url) {
            this.baseUrl = url;
            return this;
        }
    }
}
