/*
 * Sends the WeChat binding request from the phone binding screen's submit tap. After the two
 * activity checks, it gathers the user from activity.getThirdUser(), the phone and the code into
 * one RequestParam. It posts that through bindWeChat, and BindPhoneCallback takes the reply.
 */
package app.account.callback;

import android.view.View;
import android.widget.EditText;

import app.network.LifecycleScopes;
import app.network.api.ApiClient;
import app.util.AccountUtils;

import com.sydenex.worker.R;
import com.sydenex.worker.data.remote.model.RequestParam;
import com.sydenex.worker.view.account.activity.BindingPhoneActivity;
import com.sydenex.worker.wxapi.WeiXinUserModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Binds the phone and its SMS code to the WeChat user handed to the screen, with the same keys
 * WeixinApiHelper.bindWeChat sends.
 */
public final class BindingPhoneSubmitClickListener implements View.OnClickListener {
    public final BindingPhoneActivity activity;

    public BindingPhoneSubmitClickListener(BindingPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A true result from either check ends the tap with no request. Because of ||,
        // checkVerificationCode runs only when checkPhoneNumber returned false.
        if (activity.checkPhoneNumber() || activity.checkVerificationCode()) {
            return;
        }
        // A null user still sends the request, with null under openid, nickname, headimgurl and
        // unionid.
        WeiXinUserModel model = activity.getThirdUser();
        RequestParam requestParam = new RequestParam();
        // platform goes as the integer 1, while the send-code requests put their type as a string.
        requestParam.put("platform", 1);
        requestParam.put("openid", model == null ? null : model.getOpenid());
        requestParam.put("nickname", model == null ? null : model.getNickname());
        requestParam.put("headimgurl", model == null ? null : model.getHeadimgurl());
        requestParam.put("unionid", model == null ? null : model.getUnionid());
        requestParam.put("phone", AccountUtils.getInputText(activity, (EditText) activity.findViewById(R.id.etUserPhone)));
        requestParam.put("verify_code", AccountUtils.getInputText(activity, (EditText) activity.findViewById(R.id.etVerificationCode)));
        ApiClient.getAccountApi().bindWeChat(requestParam.createRequestBody()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).to(LifecycleScopes.bindToLifecycle(activity)).subscribe(new BindPhoneCallback(activity));
    }
}
