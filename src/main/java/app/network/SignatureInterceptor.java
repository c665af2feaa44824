/*
 * Interceptor that signs selected requests and unpacks gzip responses. For a request with a body,
 * it reads the body as text and asks the RequestSigner for a token when the URL matches a key in
 * SecurityImpl.modeMap. It may replace the body with normalized text, then proceeds. When the
 * caller explicitly asked for gzip, it swaps in a decompressed response.
 */
package app.network;

import android.net.Uri;

import com.sydenex.worker.encrypt.SecurityImpl;

import app.util.StringUtilKt;

import java.io.IOException;
import java.nio.charset.Charset;

import kotlin.text.StringsKt;

import okhttp3.FormBody;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import org.json.JSONObject;

/**
 * 接口签名拦截器
 */
public class SignatureInterceptor implements Interceptor {

    public RequestSigner signer;

    public SignatureInterceptor(RequestSigner signer) {
        this.signer = signer;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        final String url = request.url().toString();
        RequestBody body = request.body();
        Request.Builder requestBuilder = request.newBuilder();
        if (body != null) {
            String originJson;
            // Any body that is not multipart, FormBody and JSON alike, is read here as UTF-8 text.
            final boolean isFormBody = !(body instanceof MultipartBody);
            if (isFormBody) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                originJson = buffer.readString(Charset.forName("UTF-8"));
                try {
                    // A JSON object is re-serialized in compact form, and that form is what the
                    // signer and any rebuilt body see. Other text is kept as read after the stack
                    // trace is printed.
                    JSONObject jsonObject = new JSONObject(originJson);
                    originJson = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Multipart bodies are never read; the signer receives this fixed text for them.
                originJson = "123456";
            }
            if (StringUtilKt.hasText(originJson) && this.signer != null) {
                boolean sign = false;
                Uri uri = Uri.parse(url);
                //只对定义的需要加密的地址才对参数进行加密工作
                for (String path : SecurityImpl.modeMap.keySet()) {
                    Uri pathUri = Uri.parse(path);
                    sign = StringsKt.equals(pathUri.getPath(), uri.getPath(), true)
                            && StringsKt.equals(pathUri.getHost(), uri.getHost(), true);
                    if (sign) break;
                }
                if (sign) {
                    this.signer.attachEncryptedToken(requestBuilder, originJson, url);
                }
                // Only non-multipart bodies other than FormBody are replaced, with the normalized
                // text under the original content type; FormBody requests keep their encoded body.
                if (isFormBody && !(body instanceof FormBody)) {
                    RequestBody formRequestBody = RequestBody.create(body.contentType(), originJson);
                    long contentLength = formRequestBody.contentLength();
                    // A string body has a known length, so Content-Length is set and any chunked
                    // header dropped; the -1 branch covers bodies of unknown length.
                    if (contentLength != -1) {
                        requestBuilder.header("Content-Length", Long.toString(contentLength));
                        requestBuilder.removeHeader("Transfer-Encoding");
                    } else {
                        requestBuilder.header("Transfer-Encoding", "chunked");
                        requestBuilder.removeHeader("Content-Length");
                    }
                    // The method is forced to POST whatever the original request used.
                    requestBuilder.method("POST", formRequestBody);
                }
            }
            Response response = chain.proceed(requestBuilder.build());
            // 请求接受 gzip 且响应为 gzip 压缩时，解压响应体并去掉相关响应头
            if (request.header("Accept-Encoding") != null && "gzip".equalsIgnoreCase(request.header("Accept-Encoding"))
                    && "gzip".equalsIgnoreCase(response.header("Content-Encoding")) && HttpHeaders.promisesBody(response)) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    BufferedSource source = responseBody.source();
                    // Buffers the whole compressed body in memory; the clone lets GzipSource read
                    // a copy without consuming the source's own buffer.
                    source.request(Long.MAX_VALUE);
                    Buffer buffer = source.getBuffer().clone();
                    BufferedSource unzippedSource = Okio.buffer(new GzipSource(buffer));
                    Headers.Builder headersBuilder = response.headers().newBuilder();
                    // Both headers describe the compressed bytes, so they are dropped, and the new
                    // body reports length -1, meaning unknown.
                    headersBuilder.removeAll("Content-Encoding");
                    headersBuilder.removeAll("Content-Length");
                    Headers headers = headersBuilder.build();
                    Request originRequest = response.request();
                    Protocol protocol = response.protocol();
                    int code = response.code();
                    String message = response.message();
                    Handshake handshake = response.handshake();
                    Response networkResponse = response.networkResponse();
                    Response cacheResponse = response.cacheResponse();
                    Response priorResponse = response.priorResponse();
                    long sentRequestAtMillis = response.sentRequestAtMillis();
                    long receivedResponseAtMillis = response.receivedResponseAtMillis();
                    Exchange exchange = response.exchange();
                    Headers.Builder newHeadersBuilder = headers.newBuilder();
                    MediaType contentType = responseBody.contentType();
                    ResponseBody unzippedBody = ResponseBody.create(contentType, -1L, unzippedSource);
                    // These checks match Response.Builder's validation, since the response is
                    // constructed directly from the copied fields and the decompressed body.
                    if (code < 0) {
                        throw new IllegalStateException("code < 0: " + code);
                    }
                    if (originRequest == null) {
                        throw new IllegalStateException("request == null");
                    }
                    if (protocol == null) {
                        throw new IllegalStateException("protocol == null");
                    }
                    if (message == null) {
                        throw new IllegalStateException("message == null");
                    }
                    Headers newHeaders = newHeadersBuilder.build();
                    response = new Response(originRequest, protocol, message, code, handshake, newHeaders, unzippedBody,
                            networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
                }
            }
            return response;
        }
        // Requests without a body skip signing and gzip handling entirely.
        return chain.proceed(request);
    }
}
