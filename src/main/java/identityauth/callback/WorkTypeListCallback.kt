/*
 * Rebuilds the occupation list on step 1 from the returned work types. It inflates one
 * icon-and-name row per WorkTypeBean into ll_root. Each row gets an OccupationTypeClickListener
 * bound to its bean, so a tap carries that bean.
 */
package identityauth.callback

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.core.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import app.core.util.dpToPxInt
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.widget.image.RatioImageView
import com.sydenex.worker.R
import com.sydenex.worker.view.identityauth.OccupationCertificationStep1Activity
import com.sydenex.worker.view.identityauth.model.WorkTypeBean

class WorkTypeListCallback(private val activity: OccupationCertificationStep1Activity) : NetworkSubscriber<HttpResponse<List<WorkTypeBean>>>(activity) {
    override fun onResult(t: HttpResponse<List<WorkTypeBean>>?) {
        Logger.log("selectCity>>>$t")
        activity.dismissProgressDialog()
        // Null data leaves the current rows untouched, while an empty list clears them and adds
        // none.
        t?.data?.let {
            // Clearing first keeps a repeated response from appending duplicate rows.
            activity.findViewById<LinearLayout>(R.id.ll_root).removeAllViews()
            it.forEach {bean ->
                val view= View.inflate(activity, R.layout.adt_occupation_icon,null)
                view.findViewById<RatioImageView>(R.id.riv_logo).setImageUrl(bean.icon_url)
                view.findViewById<TextView>(R.id.tv_name).text=bean.name
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                val layoutParams=LinearLayout.LayoutParams(-1,-2)
                view.layoutParams= layoutParams.apply {
                    // A 1dp top margin leaves a thin gap between rows, one above each row
                    // including the first.
                    topMargin=activity.dpToPxInt(1)
                }
                activity.findViewById<LinearLayout>(R.id.ll_root).addView(view)
                view.setOnClickListener(OccupationTypeClickListener(activity,bean))
            }
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.log("selectCity>>>" + e.message)
        CustomToast.maker.show(activity,"请求失败，请稍后重试")
        activity.dismissProgressDialog()
    }
}
