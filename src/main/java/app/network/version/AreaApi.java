package app.network.version;

import com.sydenex.network.model.HttpResponse;
import com.sydenex.worker.view.address.model.AreaInfoBean;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Regions, service area and address (getAreaApi()).
 */
public interface AreaApi {

    // 全部省市区（JSON 文本）
    @POST("region/all")
    Flowable<HttpResponse<String>> getCacheAllAddress(@Body RequestBody body);

    // 服务区域与地址
    @POST("area/info")
    Flowable<HttpResponse<AreaInfoBean>> getAllRegions(@Body RequestBody body);

    // 服务区域与地址
    @POST("area/info")
    Flowable<HttpResponse<AreaInfoBean>> getAreaInfo(@Body RequestBody body);

    // 可选的省市
    @POST("area/info")
    Flowable<HttpResponse<AreaInfoBean>> sendRequest(@Body RequestBody body);

    // 保存地址
    @POST("area/save-address")
    Flowable<HttpResponse<Object>> saveAddress(@Body RequestBody body);

    // 保存服务区域
    @POST("area/save-service-area")
    Flowable<HttpResponse<Object>> saveServiceArea(@Body RequestBody body);
}
