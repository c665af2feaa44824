/*
 * Contract for adding an encrypted token to an outgoing request.
 */
package app.network;

import okhttp3.Request;

/**
 * 请求签名实现接口
 */

public interface RequestSigner {

    void attachEncryptedToken(Request.Builder builder, String requestContent, String url);
}
