package app.network.version;

import com.sydenex.network.model.HttpResponse;
import com.sydenex.worker.view.identityauth.model.WorkTypeBean;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Work types and the worker's profession (getWorkTypeApi()).
 */
public interface WorkTypeApi {

    // 工种列表
    @POST("work-type/list")
    Flowable<HttpResponse<List<WorkTypeBean>>> getWorkTypeList(@Body RequestBody body);

    // 工种列表
    @POST("work-type/list")
    Flowable<HttpResponse<List<WorkTypeBean>>> getWorkTypes(@Body RequestBody body);

    // 提交职业认证
    @POST("work-type/submit")
    Flowable<HttpResponse<Object>> submitWorkTypes(@Body RequestBody body);

    // 修改个人简介
    @POST("user/update-desc")
    Flowable<HttpResponse<Object>> updateWorkerDesc(@Body RequestBody body);
}
