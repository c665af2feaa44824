package app.network;

/**
 * 请求签名实现接口
 */

public interface RequestSigner {

}
