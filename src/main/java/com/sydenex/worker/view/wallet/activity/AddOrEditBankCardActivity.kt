/*
 * Collects a bank name, branch, account holder and card number, and saves them as a withdrawal
 * account, either new or edited. onCreate reads the add/edit flag and an optional PayWayModel from
 * the bundle, sets the title and button text, and in edit mode prefills the four fields. Tapping
 * confirm reads the fields, builds a RequestParam and posts it through saveWithdrawAccount on an
 * IO thread. The result is observed on the main thread, the subscription is bound to this
 * activity's lifecycle, and AddOrEditBankCardObserver receives the outcome.
 */
package com.sydenex.worker.view.wallet.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.network.LifecycleScopes
import app.network.api.ApiClient
import app.common.util.hasText
import app.wallet.bind.listener.AddOrEditBankCardObserver
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.wallet.model.PayWayModel
import lib.common.utils.UiUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AddOrEditBankCardActivity : ToolbarActivity() {

    /**
     * Supplies accountId for the request; it is null when the caller passed no bean.
     */
    private var payWay: PayWayModel? = null
    /**
     * Defaults to true, so a missing PARAMS_IS_ADD extra means add mode.
     */
    private var isAdd = true

    companion object {
        const val PARAMS_IS_ADD = "is_add"
        const val PARAMS_PAY_WAY_BEAN = "pay_way_bean"
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_add_bank_card
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isAdd = bundle.getBoolean(PARAMS_IS_ADD, true)
        payWay = bundle.getParcelable(PARAMS_PAY_WAY_BEAN)
        setToolbarTitle(if (isAdd) getString(R.string.title_bank_account_add) else getString(R.string.title_bank_account_edit))
        // The function reference routes confirm taps to onViewClick.
        UiUtils.setClickListener(findViewById<TextView>(R.id.tvConfirm), ::onViewClick)
        findViewById<TextView>(R.id.tvConfirm).text = if (isAdd) getString(R.string.add) else getString(R.string.edit)

        // Prefill needs both edit mode and a non-null payWay; edit mode without a bean leaves the
        // fields empty.
        if (!isAdd) {
            payWay?.let {
                findViewById<EditText>(R.id.et_bank_type).setText(it.bankName)
                findViewById<EditText>(R.id.et_bank_branch).setText(it.openAccountBank)
                findViewById<EditText>(R.id.et_user_name).setText(it.bankUserName)
                findViewById<EditText>(R.id.et_bank_card_no).setText(it.bankAccount)
            }
        }
    }
    /**
     * Only the confirm id is handled; other views and a null view do nothing.
     */
    fun onViewClick(v: View?) {
        when (v?.id) {
            R.id.tvConfirm -> {
                // 获取请求参数
                val bankType = findViewById<EditText>(R.id.et_bank_type).text.toString()
                val bankBranch = findViewById<EditText>(R.id.et_bank_branch).text.toString()
                val userName = findViewById<EditText>(R.id.et_user_name).text.toString()
                val bankCardNo = findViewById<EditText>(R.id.et_bank_card_no).text.toString()

                // All four fields must pass hasText; otherwise the tap does nothing and no message
                // is shown.
                if (bankType.hasText() && bankBranch.hasText() && userName.hasText() && bankCardNo.hasText()) {
                    // 组件请求数据
                    val param = RequestParam().apply {
                        // Type 2 is the value BindBankAccountActivity keeps when it filters
                        // withdrawal accounts, so accounts saved here belong in that list.
                        put("bank_type", 2)
                        put("bank_account", bankCardNo)
                        put("bank_user_name", userName)
                        put("bank_name", bankType)
                        put("open_account_bank", bankBranch)
                        // Uses payWay's accountId. If payWay or its accountId is null, the string
                        // "0" is sent instead, as in add mode with no bean.
                        put("account_id", payWay?.accountId ?: "0")
                    }
                    // 请求接口
                    ApiClient.getWalletApi().saveWithdrawAccount(param.createRequestBody())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .to(LifecycleScopes.bindToLifecycle(this))
                        .subscribe(AddOrEditBankCardObserver(this))

                }
            }
        }
    }
}
