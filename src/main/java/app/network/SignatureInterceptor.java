package app.network;

import android.net.Uri;

import com.sydenex.worker.encrypt.SecurityImpl;

import app.util.StringUtilKt;
import base.common.util.FileUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import k.b0;
import k.e0;
import k.f0;
import k.g0;
import k.h0;
import k.i0;
import k.u;
import k.v;
import k.x;
import k.y;
import k.z;

import l.l_2;

import okhttp3.Handshake;
import okhttp3.Protocol;

import org.json.JSONObject;

/**
 * 接口签名拦截器
 */
public class SignatureInterceptor implements x {

    public RequestSigner signer;

    public SignatureInterceptor(RequestSigner signer) {
        this.signer = signer;
    }

    @Override
    public g0 a(x.a chain) throws IOException {
        k.k0.h.g_2 realChain = (k.k0.h.g_2) chain;
        b0 request = realChain.f;
        final String url = request.b.j_3;
        f0 body = request.e;
        b0.a requestBuilder = new b0.a(request);
        if (body != null) {
            String originJson;
            final boolean isFormBody = !(body instanceof z);
            if (isFormBody) {
                l.f_2 buffer = new l.f_2();
                body.d(buffer);
                originJson = buffer.readString(Charset.forName("UTF-8"));
                try {
                    JSONObject jsonObject = new JSONObject(originJson);
                    originJson = jsonObject.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                originJson = "123456";
            }
            if (StringUtilKt.hasText(originJson) && this.signer != null) {
                boolean sign = false;
                Uri uri = Uri.parse(url);
                //只对定义的需要加密的地址才对参数进行加密工作
                for (String path : SecurityImpl.modeMap.keySet()) {
                    Uri pathUri = Uri.parse(path);
                    sign = j.l.g_2.e(pathUri.getPath(), uri.getPath(), true)
                            && j.l.g_2.e(pathUri.getHost(), uri.getHost(), true);
                    if (sign) break;
                }
                if (sign) {
                    ((SecurityImpl) this.signer).attachEncryptedToken(requestBuilder, originJson, url);
                }
                if (isFormBody && !(body instanceof u)) {
                    f0 formRequestBody = f0.c(body.b(), originJson);
                    long contentLength = ((e0) formRequestBody).d;
                    if (contentLength != -1) {
                        requestBuilder.b("Content-Length", Long.toString(contentLength));
                        requestBuilder.e("Transfer-Encoding");
                    } else {
                        requestBuilder.b("Transfer-Encoding", "chunked");
                        requestBuilder.e("Content-Length");
                    }
                    requestBuilder.d("POST", formRequestBody);
                }
            }
            g0 response = realChain.c(requestBuilder.a());
            // 请求接受 gzip 且响应为 gzip 压缩时，解压响应体并去掉相关响应头
            if (request.b("Accept-Encoding") != null && "gzip".equalsIgnoreCase(request.b("Accept-Encoding"))
                    && "gzip".equalsIgnoreCase(g0.a(response, "Content-Encoding", null, 2)) && k.k0.h.e_2.a(response)) {
                i0 responseBody = response.g;
                if (responseBody != null) {
                    l.h_2 source = responseBody.l();
                    source.request(Long.MAX_VALUE);
                    l.f_2 buffer = source.getBuffer().clone();
                    l.h_2 unzippedSource = FileUtils.buffer(new l_2(buffer));
                    v.a headersBuilder = response.f.c();
                    headersBuilder.d("Content-Encoding");
                    headersBuilder.d("Content-Length");
                    v headers = headersBuilder.c();
                    b0 originRequest = response.a_4;
                    Protocol protocol = response.b;
                    int code = response.d;
                    String message = response.c;
                    Handshake handshake = response.e;
                    g0 networkResponse = response.h_3;
                    g0 cacheResponse = response.i;
                    g0 priorResponse = response.j_3;
                    long sentRequestAtMillis = response.k;
                    long receivedResponseAtMillis = response.l;
                    k.k0.g.c exchange = response.m;
                    v.a newHeadersBuilder = headers.c();
                    y contentType = responseBody.k();
                    h0 unzippedBody = new h0(unzippedSource, contentType, -1L);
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
                    v newHeaders = newHeadersBuilder.c();
                    response = new g0(originRequest, protocol, message, code, handshake, newHeaders, unzippedBody,
                            networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
                }
            }
            return response;
        }
        return realChain.c(request);
    }
}
