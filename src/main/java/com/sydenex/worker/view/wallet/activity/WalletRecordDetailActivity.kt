/*
 * Loads one wallet record's details. The record id comes from the launch extras and is posted as
 * "record_id". The reply reaches WalletRecordDetailObserver on the main thread, and the
 * subscription is bound to this activity's lifecycle. The request starts in onCreate, so each new
 * instance fetches again.
 */
package com.sydenex.worker.view.wallet.activity

import android.os.Bundle
import app.network.LifecycleScopes
import app.network.api.ApiClient
import app.wallet.bind.listener.WalletRecordDetailObserver
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.wallet.model.WalletRecordDetailModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Details of a wallet record
 */
class WalletRecordDetailActivity : ToolbarActivity() {

    var recordId: String? = null
    var recordDetail: WalletRecordDetailModel? = null;


    override fun getLayoutId(): Int = R.layout.activity_wallet_record_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is missing, recordId is null and null is still put into the request.
        recordId = extras().getString("record_id")
        setToolbarTitle(getString(R.string.title_wallet_record_detail))
        val param = RequestParam()
        param.put("record_id", recordId);
        ApiClient.getWalletApi().getRecordDetail(param.createRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(LifecycleScopes.bindToLifecycle(this))
            .subscribe(WalletRecordDetailObserver(this))
    }

}
