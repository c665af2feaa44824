/*
 * Fills the record detail screen from the detail response. It stores the model on the activity,
 * then redraws every field from that stored copy.
 */
package app.wallet.bind.listener

import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.log.Logger
import app.network.NetworkSubscriber
import app.toast.CustomToast
import com.sydenex.network.model.HttpResponse
import com.sydenex.view.widget.image.RatioImageView
import com.sydenex.worker.R
import com.sydenex.worker.view.wallet.activity.WalletRecordDetailActivity
import com.sydenex.worker.view.wallet.model.WalletRecordDetailModel
import base.util.ext.ResponseUtils

class WalletRecordDetailObserver(private val activity: WalletRecordDetailActivity
) : NetworkSubscriber<HttpResponse<WalletRecordDetailModel>>(activity) {

    override fun onResult(response: HttpResponse<WalletRecordDetailModel>?) {
        Logger.log("selectCity>>>$response")
        activity.dismissProgressDialog()
        if(ResponseUtils.isSuccess(response)){

            // This becomes null when the response carries no data. The null check below then
            // leaves the views as they are.
            activity.recordDetail = response?.data

        }else{
            val msg = response?.message?:"请求失败，请稍后重试"
            CustomToast.Companion.show(activity, msg)
        }
        // The model is read back from the activity, not from the response. After a failed call, a
        // detail loaded earlier is still redrawn.
        val model = activity.recordDetail
        model ?: return
        // Only amountStatus 1 shows the amount. Any other value, for example 0 or 2, shows the
        // failure icon, the fail text and the fail colour.
        if(model.amountStatus == 1){
            activity.findViewById<RatioImageView>(R.id.icon).setBackgroundResource(R.mipmap.ic_wallet_record_success)
            activity.findViewById<TextView>(R.id.tv_amount).text = model.amount.toString()

            activity.findViewById<TextView>(R.id.tv_amount).setTextColor(ContextCompat.getColor(activity, R.color.wallet_amount_in))

        }else{
            activity.findViewById<RatioImageView>(R.id.icon).setBackgroundResource(R.mipmap.ic_wallet_record_fail)
            activity.findViewById<TextView>(R.id.tv_amount).text  = activity.getString(R.string.wallet_take_money_fail)

            activity.findViewById<TextView>(R.id.tv_amount).setTextColor(ContextCompat.getColor(activity, R.color.wallet_amount_fail))
        }
        activity.findViewById<TextView>(R.id.tv_status).text  = model.recordStatus

        // amountType 1 and 2 have their own labels. Every other value, including 0 or 3, falls
        // into the else label.
        activity.findViewById<TextView>(R.id.tv_category).text = when(model.amountType){
        1 ->"工资结算"
        2 ->"押金"
        else -> "账户提现"
        }

        // The remaining fields are copied as-is into their views, with no formatting.
        activity.findViewById<TextView>(R.id.tv_record_time).text = model.createTime
        activity.findViewById<TextView>(R.id.tv_record_way).text = model.transactionType
        activity.findViewById<TextView>(R.id.tv_record_no).text = model.recordNo
        activity.findViewById<TextView>(R.id.tv_order_no).text = model.relationNo

    }
    /**
     * Only clears the dialog and toasts. Views already filled stay unchanged.
     */
    override fun onError(e: Throwable) {
        super.onError(e)
        Logger.log("selectCity>>>${(e)}")
        CustomToast.Companion.show(activity, "请求失败，请稍后重试")
        activity.dismissProgressDialog()
    }


}
