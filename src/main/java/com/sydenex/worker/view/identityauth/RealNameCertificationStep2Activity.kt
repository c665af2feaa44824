/*
 * Second real-name step: reads the name and ID number passed from the previous step. When the
 * submit button is tapped, it shows a loading state and requests a face sign for them. The reply
 * goes to FaceSignCallback, which is given this activity. showResult toasts a message and opens
 * the result page.
 */
package com.sydenex.worker.view.identityauth

import android.os.Bundle
import android.view.View
import android.widget.Button
import app.core.log.Logger
import app.network.LifecycleScopes
import app.toast.CustomToast
import app.network.api.ApiClient
import identityauth.callback.FaceSignCallback
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import common.view.ext.setOnSingleClickListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 实名认证第二步
 * 人脸识别
 */
class RealNameCertificationStep2Activity : ToolbarActivity() {
    /**
     * Both start empty and are replaced in onCreate; a missing bundle key also yields an empty
     * string.
     */
    var userName = ""
    var idNumber = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_real_name_step2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle("实名认证")
        val bundle = getBundle()
        userName = bundle.getString("USER_NAME", "")
        idNumber = bundle.getString("ID_NUMBER", "")
        this.findViewById<Button>(R.id.btnSubmit).setOnSingleClickListener(::onViewClick)
    }

    fun onViewClick(view: View?) {
        // Only the submit button's id is handled; a null view matches no branch and nothing
        // happens.
        when (view?.id) {
            R.id.btnSubmit -> {
                showLoading()

                val params = RequestParam()
                params.put("name", userName)
                params.put("id_no", idNumber)
                // The request carries the stored name and ID number. It runs on the IO scheduler,
                // is observed on the main thread and is bound to this activity's lifecycle.
                ApiClient.getAccountApi().getFaceSign(params.createRequestBody())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .to(LifecycleScopes.bindToLifecycle(this))
                    .subscribe(FaceSignCallback(this))

            }
        }
    }

    fun logFaceSdkMessage(message: String) {
        Logger.log("faceSdk",message)
    }

    fun showResult(msg: String, result: Boolean) {
        CustomToast.show(this,msg)
        val bundle = Bundle()
        bundle.putBoolean("RESULT", result)
        launchActivity(RealNameCertificationResultActivity::class.java, bundle)
        // Only a success closes this page, so after a failure this page is left open.
        if (result) finish()
    }

    companion object {
        const val tag = 0
    }
}
