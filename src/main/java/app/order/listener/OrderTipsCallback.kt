/*
 * Handles the order-tips request for OrderCenterActivity: it always dismisses the progress dialog,
 * and on a successful response stores the tips and feeds their texts to the looping text view.
 */
package app.order.listener

import androidx.constraintlayout.widget.ConstraintLayout
import app.ext.isSuccess
import app.ext.setVisible
import app.log.Logger
import app.network.NetworkSubscriber
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.widget.LooperTextView
import com.sydenex.worker.R
import com.sydenex.worker.view.order.activity.OrderCenterActivity
import com.sydenex.worker.view.order.model.OrderTipsModel

class OrderTipsCallback(private val activity: OrderCenterActivity) : NetworkSubscriber<HttpResponse<MutableList<OrderTipsModel>>>(activity) {
    override fun onResult(data: HttpResponse<MutableList<OrderTipsModel>>?) {
        Logger.d("selectCity>>>$data")
        activity.dismissProgressDialog()
        if (data.isSuccess()) {
            activity.tipsList = data?.data
            // Tips with null content are skipped, so three tips with one null content yield two
            // lines; the banner container is shown only when at least one line remains.
            val list = mutableListOf<String>()
            activity.tipsList?.forEach {
                it.content?.let { content -> list.add(content) }
            }
            activity.findViewById<LooperTextView>(R.id.loop_order_msg)!!.setTipList(list)
            activity.findViewById<ConstraintLayout>(R.id.csl_msg)!!.setVisible(list.isNotEmpty())
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.d("selectCity>>>$e")
        activity.dismissProgressDialog()
    }
}
