package app.network.version

import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.settings.model.VersionBean
import io.reactivex.rxjava3.core.Flowable
import k.f0
import n.e0.a
import n.e0.o_2

interface VersionApi {

    //检查新版本
    @o_2("index/check-version")
    fun checkVersion(@a requestBody: f0): Flowable<HttpResponse<VersionBean>>


}
