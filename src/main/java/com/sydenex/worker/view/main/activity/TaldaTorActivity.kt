package com.sydenex.worker.view.main.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.network.LifecycleScopes
import app.network.api.ApiClient
import app.salary.listener.CitySelectListener
import app.salary.listener.SwitchCityCallback
import app.taldator.adapter.CityListAdapter
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.view.widget.indexablerv.IndexableLayout
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.github.promeg.pinyinhelper.Pinyin
import com.github.promeg.tinypinyin.lexicons.java.cncity.CnCityDict
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 *
 * @description 切换城市
 *
 */

class TaldaTorActivity : ToolbarActivity() {

    override fun getLayoutId(): Int = R.layout.activity_switch_address

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        toolbarTitle = "切换城市"

        findViewById<IndexableLayout?>(R.id.ilCityIndexAbleLayout)?.setLayoutManager(LinearLayoutManager(this))

        findViewById<IndexableLayout?>(R.id.ilCityIndexAbleLayout)?.setOverlayStyle_MaterialDesign(resources.getColor(R.color.orange))

        findViewById<IndexableLayout?>(R.id.ilCityIndexAbleLayout)?.supportDynamicShow = false

        findViewById<IndexableLayout>(R.id.ilCityIndexAbleLayout).setCompareMode(0)

        adapter = CityListAdapter(this)

        findViewById<IndexableLayout?>(R.id.ilCityIndexAbleLayout)?.setAdapter(adapter)

        // The city dictionary lets the list index multi-reading city names by their usual pinyin.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance()))

        // attach the click listener and tell the layout about it
        val cityAdapter = adapter
        if (cityAdapter != null) {
            cityAdapter.listener = CitySelectListener(this)
            cityAdapter.dataSetObservable.notifyListenerSet(2)
        }

        var param = RequestParam()
        // The request runs on an io thread and its result is observed on the main thread, with the
        // subscription passed through LifecycleScopes.bindToLifecycle for this activity.
        ApiClient.getAreaApi().sendRequest(param.createRequestBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .to(LifecycleScopes.bindToLifecycle(this))
                .subscribe(SwitchCityCallback(this))
    }

    var adapter: CityListAdapter? = null
}
