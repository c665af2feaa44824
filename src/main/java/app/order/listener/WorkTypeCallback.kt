/*
 * Handles the work-type request for OrderCenterActivity: each returned WorkTypeBean becomes an
 * OrderFilterModel appended to occupationFilters, and the filter popup opens anchored at
 * filter_line once the list holds entries.
 */
package app.order.listener

import android.view.View
import app.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.R
import com.sydenex.worker.view.identityauth.model.WorkTypeBean
import com.sydenex.worker.view.order.activity.OrderCenterActivity
import com.sydenex.worker.view.order.model.OrderFilterModel

class WorkTypeCallback(private val activity: OrderCenterActivity) : NetworkSubscriber<HttpResponse<List<WorkTypeBean>>>(
    activity
) {
    override fun onResult(data: HttpResponse<List<WorkTypeBean>>?) {
        Logger.d("selectCity>>>$data")
        activity.dismissProgressDialog()
        // Entries are appended without clearing, so a null response or empty data still opens the
        // popup if earlier entries exist.
        data?.data?.forEach {
            run {
                activity.occupationFilters.add(
                    OrderFilterModel().also { filter ->
                        run {
                            filter.value = it.name
                            filter.id = it.id
                        }
                    }
                )
            }
        }

        //获取完数据过后展示筛选类型
        if (activity.occupationFilters.isNotEmpty()) {
            activity.showFilterPopup(activity.findViewById<View>(R.id.filter_line)!!, activity.occupationFilters)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.d("selectCity>>>$e")
        // On failure the user sees a retry toast and the progress dialog closes; no filter popup
        // opens.
        CustomToast.showText(activity, "请求失败，请稍后重试")
        activity.dismissProgressDialog()
    }
}
