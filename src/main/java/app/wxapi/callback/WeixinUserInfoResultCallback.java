/*
 * Continues WeChat sign-in once a check result arrives. On true, it builds the user-info URL from
 * the stored access token and openId and sends the request. WeixinUserInfoCallback, given the same
 * activity, handles the reply.
 */
package app.wxapi.callback;

import app.listener.OnResultCallback;
import app.network.config.AppConstants;
import app.network.http.HttpClient;

import com.sydenex.worker.wxapi.WeixinResultActivity;

/**
 * 微信授权结果回调
 */
public final class WeixinUserInfoResultCallback implements OnResultCallback<Boolean> {
    /**
     * 微信结果页
     */
    public final WeixinResultActivity activity;
    /**
     * 微信授权时获取的accessToken。
     */
    private final String accessToken;
    /**
     * 微信授权时获取的openId。
     */
    private final String openId;

    /**
     * 微信授权结果回调的构造
     * @param activity 微信结果页
     * @param accessToken 微信授权时获取的accessToken。
     * @param openId 微信授权时获取的openId。
     */
    public WeixinUserInfoResultCallback(WeixinResultActivity activity, String accessToken, String openId) {
        this.activity = activity;
        this.accessToken = accessToken;
        this.openId = openId;
    }

    @Override
    public boolean onResult(Boolean result) {
        if (result) { //结果为 true 时请求微信用户信息
            // The two values fill the %s slots in order: access_token gets the token and openid
            // gets the openId. Neither is URL-encoded here.
            final String url = String.format(AppConstants.BASE_URL + "sns/userinfo?access_token=%s&openid=%s", accessToken, openId);
            HttpClient.getInstance().request(url, new WeixinUserInfoCallback(activity));
        }
        // Returns true for both outcomes; a false result simply sends no request.
        return true;
    }
}
