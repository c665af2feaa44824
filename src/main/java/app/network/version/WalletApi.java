package app.network.version;

import com.sydenex.network.model.HttpResponse;
import com.sydenex.worker.base.BaseListModel;
import com.sydenex.worker.view.wallet.model.MyWalletModel;
import com.sydenex.worker.view.wallet.model.WalletRecordDetailModel;
import com.sydenex.worker.view.wallet.model.WalletRecordListModel;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Wallet, withdraw accounts and records (getWalletApi()).
 */
public interface WalletApi {

    // 钱包
    @POST("wallet/info")
    Flowable<HttpResponse<MyWalletModel>> getWalletInfo(@Body RequestBody body);

    // 钱包
    @POST("wallet/info")
    Flowable<HttpResponse<MyWalletModel>> getMyWallet(@Body RequestBody body);

    // 钱包（绑定状态）
    @POST("wallet/info")
    Flowable<HttpResponse<MyWalletModel>> getBindingStatus(@Body RequestBody body);

    // 保存提现账户
    @POST("wallet/save-account")
    Flowable<HttpResponse<Object>> saveWithdrawAccount(@Body RequestBody body);

    // 提现
    @POST("wallet/withdraw")
    Flowable<HttpResponse<Object>> withdraw(@Body RequestBody body);

    // 钱包记录
    @POST("wallet/records")
    Flowable<HttpResponse<BaseListModel<WalletRecordListModel>>> getRecordList(@Body RequestBody body);

    // 钱包记录详情
    @POST("wallet/record-detail")
    Flowable<HttpResponse<WalletRecordDetailModel>> getRecordDetail(@Body RequestBody body);
}
