package app.network.version;

import com.sydenex.network.model.HttpResponse;
import com.sydenex.worker.base.BaseListModel;
import com.sydenex.worker.view.order.model.CommentListModel;
import com.sydenex.worker.view.order.model.OrderCenterModel;
import com.sydenex.worker.view.order.model.OrderDetailModel;
import com.sydenex.worker.view.order.model.OrderListServer;
import com.sydenex.worker.view.order.model.OrderStatistics;
import com.sydenex.worker.view.order.model.OrderTipsModel;
import com.sydenex.worker.view.order.model.SignInListModel;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Orders, sign-ins, likes and comments (getOrderApi()).
 */
public interface OrderApi {

    // 接单大厅
    @POST("order/center-list")
    Flowable<HttpResponse<OrderCenterModel>> orderCenterList(@Body RequestBody body);

    // 接单
    @POST("order/take")
    Flowable<HttpResponse<Object>> takeOrder(@Body RequestBody body);

    // 我的订单
    @POST("order/list")
    Flowable<HttpResponse<OrderListServer>> orderList(@Body RequestBody body);

    // 开工 / 完工
    @POST("order/handle")
    Flowable<HttpResponse<Object>> startOrder(@Body RequestBody body);

    // 订单详情
    @POST("order/detail")
    Flowable<HttpResponse<OrderDetailModel>> getOrderDetail(@Body RequestBody body);

    // 订单操作
    @POST("order/handle")
    Flowable<HttpResponse<Object>> handleOrder(@Body RequestBody body);

    // 接单动态
    @POST("order/tips")
    Flowable<HttpResponse<List<OrderTipsModel>>> getOrderTips(@Body RequestBody body);

    // 订单统计
    @POST("order/statistics")
    Flowable<HttpResponse<OrderStatistics>> getOrderStatistics(@Body RequestBody body);

    // 工地签到列表
    @POST("sign-in/list")
    Flowable<HttpResponse<BaseListModel<SignInListModel>>> getSignInList(@Body RequestBody body);

    // 工地签到（multipart）
    @POST("sign-in/submit")
    Flowable<HttpResponse<Object>> postSignIn(@Body RequestBody body);

    // 点赞 / 取消点赞
    @POST("sign-in/like")
    Flowable<HttpResponse<Object>> toggleLike(@Body RequestBody body);

    // 评论列表
    @POST("sign-in/comment-list")
    Flowable<HttpResponse<BaseListModel<CommentListModel>>> getCommentList(@Body RequestBody body);

    // 回复评论
    @POST("sign-in/comment")
    Flowable<HttpResponse<Object>> replyComment(@Body RequestBody body);
}
