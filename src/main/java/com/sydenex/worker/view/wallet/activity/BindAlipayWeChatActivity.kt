/*
 * Saves a single WeChat or Alipay withdrawal account number. onCreate reads pay_way_type and an
 * optional PayWayModel, picks the title, label and hint from the type, and prefills the account
 * field. Confirm posts the account through saveWithdrawAccount using the same IO-to-main,
 * lifecycle-bound chain as the bank-card form, and BindAlipayWeChatObserver handles the result.
 */
package com.sydenex.worker.view.wallet.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.network.LifecycleScopes
import app.network.api.ApiClient
import app.wallet.bind.listener.BindAlipayWeChatObserver
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.wallet.model.PayWayModel
import lib.common.utils.UiUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class BindAlipayWeChatActivity : ToolbarActivity() {
    override fun getContentLayoutId(): Int {
        return R.layout.activity_bind_alipay_wechat
    }

    /**
     * Read from "pay_way_type", where getInt gives 0 if the extra is missing. The value 3 selects
     * the WeChat texts, and the value is also sent as bank_type.
     */
    private var payWayType: Int = 0
    /**
     * Optional bean: its bankAccount prefills the field and its accountId is sent with the
     * request.
     */
    var payWay: PayWayModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys are string literals, so callers must match "pay_way_type" and "pay_way_bean"
        // exactly.
        payWayType = bundle.getInt("pay_way_type")
        payWay = bundle.getParcelable("pay_way_bean")
        setToolbarTitle(if (payWayType == 3) getString(R.string.title_wallet_bind_wechat) else getString(R.string.title_wallet_bind_alipay))
        UiUtils.setClickListener(findViewById<TextView>(R.id.tvConfirm), ::onViewClick)
        payWay?.let {
            // setSelection(str.length) puts the cursor after the prefilled text.
            it.bankAccount?.let { str ->
                findViewById<EditText>(R.id.et_account).setText(str)
                findViewById<EditText>(R.id.et_account).setSelection(str.length)
            }
        }
        // Only 3 means WeChat; 0 or any other value shows the Alipay texts.
        if (payWayType== 3){
            findViewById<TextView>(R.id.tv_title).setText(getString(R.string.wallet_txt_wechat))
            findViewById<EditText>(R.id.et_account).setHint(getString(R.string.wallet_txt_wechat_hint))
        }else{
            findViewById<TextView>(R.id.tv_title).setText(getString(R.string.wallet_txt_alipay))
            findViewById<EditText>(R.id.et_account).setHint(getString(R.string.wallet_txt_alipay_hint))
        }
    }
    fun onViewClick(v: View?) {
        when (v?.id) {
            R.id.tvConfirm -> {
                // 获取请求参数
                val account = findViewById<EditText>(R.id.et_account).text.toString()
                // Any non-empty text passes, including text made only of spaces; an empty field
                // makes the tap do nothing.
                if (account.length>0) {
                    // 组件请求数据
                    val param = RequestParam().apply {
                        // Sent exactly as received, e.g. 3 for WeChat, or 0 when the extra was
                        // missing.
                        put("bank_type", payWayType)
                        put("bank_account", account)
                        // Falls back to "0" when payWay or its accountId is null.
                        put("account_id", payWay?.accountId ?: "0")
                    }
                    // 请求接口
                    ApiClient.getWalletApi().saveWithdrawAccount(param.createRequestBody())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(LifecycleScopes.bindToLifecycle(this))
                        .subscribe(BindAlipayWeChatObserver(this))

                }
            }
        }
    }
}
