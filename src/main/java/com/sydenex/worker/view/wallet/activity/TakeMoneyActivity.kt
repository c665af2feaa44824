/*
 * Lets the user withdraw wallet money to a chosen pay way. onCreate reads the pay way list from
 * the launch extras and three amounts from preferences, shows the withdrawable amount and the
 * combined balance, and sends the three clickable views to onViewClick. A confirm click builds a
 * TakeMoneyConfirmDialog holding the entered amount, a fee and the channel label. The withdraw
 * request is sent only when that dialog's confirm listener fires, and TakeMoneyObserver handles
 * the reply. payWayIndex is shared state: the pay way dialog writes it, and the view update, the
 * dialog label and the request all read it.
 */
package com.sydenex.worker.view.wallet.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.ext.getPref
import app.common.ext.parseAmount
import app.common.ext.setOnClick
import app.network.LifecycleScopes
import app.network.api.ApiClient
import app.toast.CustomToast
import app.util.formatYuanValue
import app.util.maskSuffix
import app.wallet.bind.listener.TakeMoneyObserver
import app.wallet.bind.listener.TakeMoneyTextWatcher
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.wallet.dialog.SeletePayWayDialog
import com.sydenex.worker.view.wallet.dialog.TakeMoneyConfirmDialog
import com.sydenex.worker.view.wallet.model.PayWayModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.ArrayList

/**
 * Withdrawal page
 */
class TakeMoneyActivity : ToolbarActivity() {

    /**
     * Filled from extras in onCreate and null if the extra is absent; each size check treats null
     * as an empty list.
     */
    var payWayList: ArrayList<PayWayModel>? = null
    //Withdrawable amount balance
    var withdrawableAmount = 0.0;
    //Deposit amount balance
    var depositAmount = 0.0;
    //withdrawal fee
    var withdrawFee = 0.0;
    //Index of the selected pay way
    var payWayIndex = 0;

    /**
     * Replaced by a new dialog on every confirm click that passes the pay way check.
     */
    var confirmDialog: TakeMoneyConfirmDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_take_money
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_take_money))
        // The key must match the one the launching screen used for its extras.
        payWayList = extras().getParcelableArrayList("pay_way_list")
        findViewById<Button>(R.id.tvConfirm).setOnClick(this::onViewClick)
        findViewById<TextView>(R.id.tv_take_all).setOnClick(this::onViewClick)
        findViewById<LinearLayout>(R.id.ll_pay_way).setOnClick(this::onViewClick)
        val etAmount = findViewById<EditText>(R.id.et_amount)
        etAmount.addTextChangedListener(TakeMoneyTextWatcher(this, etAmount))
        // Each amount falls back to the string "0" when the preference is missing, so a fresh
        // install shows zero balances.
        withdrawableAmount =
            Double.parseAmount(getPref("withdrawable_amount", "0"));
        depositAmount =
            Double.parseAmount(getPref("deposit_amount", "0"));
        withdrawFee =
            Double.parseAmount(getPref("withdraw_fee", "0"));
        // The balance line adds the deposit to the withdrawable amount, for example 120.5 + 30.0 =
        // 150.5. The hint shows only the withdrawable part.
        val balanceAmount = withdrawableAmount + depositAmount;
        // payWayIndex is still 0 here, so the first pay way, if any, is shown before the user
        // picks one.
        updatePayWayView()
        findViewById<EditText>(R.id.et_amount).hint =
            getString(R.string.wallet_txt_take_money_amount_hint, withdrawableAmount.formatYuanValue());
        findViewById<TextView>(R.id.tv_balance_amount).text =
            getString(R.string.wallet_txt_balance_amount, balanceAmount.formatYuanValue());
    }

    fun onViewClick(view: View?) {
        when (view?.id) {
            // Double.toString fills the field, so 50 becomes "50.0". The text watcher on the field
            // then sees the change like typed input.
            R.id.tv_take_all -> findViewById<EditText>(R.id.et_amount).setText(withdrawableAmount.toString())
            R.id.tvConfirm -> {
                // With no pay way to send to, confirm asks the user to set one, as the wallet tab does.
                if (payWayIndex >= (payWayList?.size ?: 0)) {
                    CustomToast.show(this, R.string.wallet_dialog_bind_btn)
                    return
                }
                // The typed amount is parsed as it is and is not compared with withdrawableAmount
                // here.
                val amount = Double.parseAmount(findViewById<EditText>(R.id.et_amount).text.toString())
                confirmDialog = TakeMoneyConfirmDialog.Builder(this,supportFragmentManager,TakeMoneyConfirmDialog::class.java).apply {
                    takeAmount = amount
                    // The fee is the amount times withdrawFee. BigDecimal is built from the string
                    // forms so no binary fraction creeps in, and the result rounds up to two
                    // places: 100.05 × 0.006 = 0.6003 becomes 0.61.
                    serviceAmount = (BigDecimal(amount.toString()).multiply(BigDecimal(withdrawFee.toString())))
                            .setScale(2, RoundingMode.UP).toDouble()
                    channel = getChannelName(payWayList!![payWayIndex])
                    confirmListener = object : TakeMoneyConfirmDialog.OnConfirmListener {
                        override fun onClick(view: View): Boolean {
                            val param = RequestParam()
                            // bank_type and account_id are read from the pay way at payWayIndex at
                            // the moment confirm is pressed.
                            param.put("bank_type", payWayList!![payWayIndex].bankType)
                            param.put("account_id", payWayList!![payWayIndex].accountId)
                            // This is the amount captured when the dialog was built, not a fresh
                            // read of the field.
                            param.put("withdraw_amount", amount)
                            // The call runs on the IO scheduler and its result is delivered on the
                            // main thread. Binding it to the activity lifecycle ties the
                            // subscription to this screen.
                            ApiClient.getWalletApi().withdraw(param.createRequestBody())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .to(LifecycleScopes.bindToLifecycle(this@TakeMoneyActivity))
                                .subscribe(TakeMoneyObserver(this@TakeMoneyActivity))
                            return false
                        }
                    }
                }.build() as TakeMoneyConfirmDialog

            }
            R.id.ll_pay_way -> {
                // The picker gets the same list. Its callback stores the chosen position and
                // redraws the pay way row.
                SeletePayWayDialog.Builder(
                    this,
                    supportFragmentManager,
                    SeletePayWayDialog::class.java
                )
                    .apply {
                        payWays = payWayList
                        onItemSelected = {
                            payWayIndex = it;
                            updatePayWayView();
                        }
                    }.build();
            }
        }
    }


    /**
     * bankType 1 and 3 map to fixed string resources. Any other type uses bankName passed through
     * maskSuffix with bankAccount, or an empty string when bankName is null.
     */
    fun getChannelName(result: PayWayModel): String {
        return when (result.bankType) {
            1 -> getString(R.string.wallet_pay_way_alipay)
            3 -> getString(R.string.wallet_pay_way_wechat)
            else -> result.bankName?.maskSuffix(result.bankAccount) ?: ""
        }
    }

    /**
     * Does nothing when the list is null or the index is past its end, so the layout's default row
     * stays.
     */
    fun updatePayWayView() {
        if (payWayList != null) {
            if (payWayIndex < payWayList!!.size) {
                findViewById<TextView>(R.id.tv_pay_way).text =
                    getChannelName(payWayList!![payWayIndex]);
                // Picks the icon with the same bankType mapping as getChannelName, and any other
                // type gets the bank logo.
                findViewById<ImageView>(R.id.iv_pay_way).setBackgroundResource(
                    when (payWayList!![payWayIndex].bankType) {
                        1 -> R.mipmap.logo_alipay
                        3 -> R.mipmap.logo_wechat
                        else -> R.mipmap.logo_bank
                    }
                )
            }
        }
    }

}
