/*
 * Declares a Retrofit endpoint that POSTs a caller-built body to index/check-version and emits the
 * parsed version response through a Flowable.
 */
package app.network.version

import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.settings.model.VersionBean
import io.reactivex.rxjava3.core.Flowable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface VersionApi {

    //检查新版本
    @POST("index/check-version")
    fun checkVersion(@Body requestBody: RequestBody): Flowable<HttpResponse<VersionBean>>


}
