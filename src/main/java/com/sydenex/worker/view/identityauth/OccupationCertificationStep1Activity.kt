/*
 * Starts occupation certification by requesting the work-type list as soon as the page is created;
 * the reply goes to WorkTypeListCallback, which is handed this activity.
 */
package com.sydenex.worker.view.identityauth

import android.os.Bundle
import app.network.LifecycleScopes
import app.network.api.ApiClient
import identityauth.callback.WorkTypeListCallback
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 工种认证
 */
class OccupationCertificationStep1Activity : ToolbarActivity() {

  override fun getLayoutId(): Int = R.layout.activity_occupation_step1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setToolbarTitle("工种认证")

    // Subscribes on the IO scheduler, observes on the main thread and binds to this activity's
    // lifecycle before subscribing; no request parameters are added here.
    ApiClient.getWorkTypeApi().getWorkTypeList(RequestParam().createRequestBody())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .to(LifecycleScopes.bindToLifecycle(this))
      .subscribe(WorkTypeListCallback(this))
  }

  companion object {
    const val requestCode = 0
  }
}
