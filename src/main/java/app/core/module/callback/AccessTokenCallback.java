/*
 * Acts as the callback of the WeChat token request and either hands over to the user-info step or
 * cancels the sign-in. The reply is parsed as JSON. The hand-over happens only when both values
 * are non-empty, and its return value becomes this callback's result.
 */
package app.core.module.callback;

import app.listener.OnResultCallback;
import app.wxapi.callback.WeixinUserInfoResultCallback;

import com.sydenex.worker.wxapi.WeixinResultActivity;

import org.json.JSONObject;

/**
 * Result of the WeChat access_token call: with a token and an openid the user info is requested
 * next, otherwise the sign-in ends as cancelled.
 */
public final class AccessTokenCallback implements OnResultCallback<String> {
    public final WeixinResultActivity activity;

    public AccessTokenCallback(WeixinResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            // optString gives an empty string for a missing key, so a partial reply goes to the
            // cancel path instead of throwing.
            String accessToken = json.optString("access_token");
            String openId = json.optString("openid");
            if (!accessToken.isEmpty() && !openId.isEmpty()) {
                return new WeixinUserInfoResultCallback(activity, accessToken, openId).onResult(true);
            }
        } catch (Exception e) {
            // Parse errors and failures inside the user-info step also fall through to the cancel
            // below.
            e.printStackTrace();
        }
        activity.finishWithCancel();
        return false;
    }
}
