// Stand-in for the WeHttp request (vendor SDK, not obtainable): only the members this app calls.
package com.webank.mbank.wehttp2;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// Runs on OkHttp; answers come back on the main thread, parsed with Gson into the callback's type.
public class WeReq {
    public enum ErrType { NETWORK, SERVER, LOCAL }

    public interface Callback<T> {
        void onStart(WeReq req);

        void onSuccess(WeReq req, T result);

        void onFailed(WeReq req, ErrType errType, int code, String msg, IOException e);

        void onFinish();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String method;
    private final String url;
    private String json;

    WeReq(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public WeReq body(Object body) {
        json = WeHttp.toJson(body);
        return this;
    }

    public WeReq bodyJson(Object body) {
        return body(body);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        final Type type = resultType(callback);
        callback.onStart(this);
        Request.Builder builder = new Request.Builder().url(WeHttp.resolve(url));
        if ("POST".equals(method)) {
            builder.post(RequestBody.create(json == null ? "{}" : json, MediaType.get("application/json; charset=utf-8")));
        }
        OkHttpClient client = WeHttp.client();
        client.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(WeReq.this, ErrType.NETWORK, -1, e.getMessage(), e);
                        callback.onFinish();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text = response.body() == null ? "" : response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code < 200 || code >= 300) {
                            callback.onFailed(WeReq.this, ErrType.SERVER, code, text, null);
                        } else {
                            Object result;
                            try {
                                result = new Gson().fromJson(text, type);
                            } catch (RuntimeException e) {
                                callback.onFailed(WeReq.this, ErrType.LOCAL, code, e.getMessage(), new IOException(e));
                                callback.onFinish();
                                return;
                            }
                            callback.onSuccess(WeReq.this, result);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    private static Type resultType(Object callback) {
        for (Class<?> c = callback.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == Callback.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}
