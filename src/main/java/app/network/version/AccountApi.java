package app.network.version;

import com.sydenex.network.model.HttpResponse;
import com.sydenex.worker.view.account.model.UserModel;
import com.sydenex.worker.view.account.model.FaceSignModel;
import com.sydenex.worker.view.account.model.HomeIndexModel;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Account, home index and identity checks (getAccountApi()).
 */
public interface AccountApi {

    // 登录（密码 / 验证码）
    @POST("user/login")
    Flowable<HttpResponse<UserModel>> login(@Body RequestBody body);

    // 注册
    @POST("user/register")
    Flowable<HttpResponse<UserModel>> register(@Body RequestBody body);

    // 发送短信验证码
    @POST("sms/send")
    Flowable<HttpResponse<Object>> sendVerifyCode(@Body RequestBody body);

    // 找回密码
    @POST("user/retrieve-password")
    Flowable<HttpResponse<UserModel>> retrievePassword(@Body RequestBody body);

    // 修改密码
    @POST("user/reset-password")
    Flowable<HttpResponse<UserModel>> resetPassword(@Body RequestBody body);

    // 微信登录
    @POST("user/wechat-login")
    Flowable<HttpResponse<UserModel>> loginWeChat(@Body RequestBody body);

    // 绑定微信
    @POST("user/wechat-bind")
    Flowable<HttpResponse<UserModel>> bindWeChat(@Body RequestBody body);

    // 用户信息
    @POST("user/info")
    Flowable<HttpResponse<UserModel>> getUserInfo(@Body RequestBody body);

    // 修改昵称
    @POST("user/update")
    Flowable<HttpResponse<UserModel>> updateUserInfo(@Body RequestBody body);

    // 上传头像（multipart）
    @POST("user/upload-avatar")
    Flowable<HttpResponse<UserModel>> uploadImage(@Body RequestBody body);

    // 首页
    @POST("index/home")
    Flowable<HttpResponse<HomeIndexModel>> getHomeIndex(@Body RequestBody body);

    // 实名认证：开始
    @POST("identity/start")
    Flowable<HttpResponse<FaceSignModel>> submit(@Body RequestBody body);

    // 实名认证：人脸签名
    @POST("identity/face-sign")
    Flowable<HttpResponse<FaceSignModel>> getFaceSign(@Body RequestBody body);

    // 实名认证：提交结果
    @POST("identity/face-verify")
    Flowable<HttpResponse<Object>> submitFaceVerify(@Body RequestBody body);

    // 注销账号
    @POST("user/cancel")
    Flowable<HttpResponse<List<String>>> cancelAccount(@Body RequestBody body);
}
