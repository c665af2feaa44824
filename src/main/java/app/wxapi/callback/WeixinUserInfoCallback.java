/*
 * Parses the JSON text of a WeChat user-info reply, posts the user as a WeiXinUserModel on the
 * default EventBus and finishes the given activity. A reply without openid, or text that is not
 * valid JSON, falls through to finishWithCancel instead. The returned boolean tells the caller
 * which of the two paths ran.
 */
package app.wxapi.callback;

import app.listener.OnResultCallback;

import com.sydenex.worker.wxapi.WeiXinUserModel;
import com.sydenex.worker.wxapi.WeixinResultActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Result of the WeChat userinfo call: posts the WeChat user and closes the result page, or ends
 * the sign-in as cancelled.
 */
public final class WeixinUserInfoCallback implements OnResultCallback<String> {
    public final WeixinResultActivity activity;

    public WeixinUserInfoCallback(WeixinResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("openid")) {
                WeiXinUserModel model = new WeiXinUserModel(true);
                // optString gives an empty string, not null, for a missing key, so an absent
                // nickname, headimgurl or unionid arrives as empty text.
                model.setOpenid(json.optString("openid"));
                model.setNickname(json.optString("nickname"));
                model.setHeadimgurl(json.optString("headimgurl"));
                model.setUnionid(json.optString("unionid"));
                EventBus.getDefault().post(model);
                activity.finish();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finishWithCancel();
        return false;
    }
}
