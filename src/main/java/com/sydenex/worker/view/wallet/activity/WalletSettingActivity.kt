/*
 * Shows whether the WeChat, Alipay and bank card pay ways are bound. It reads the pay way list
 * from the launch extras, and refreshBindingStatus marks each item by whether the list holds
 * bankType 3, 1 or 2. Clicking the WeChat or Alipay item opens BindAlipayWeChatActivity with the
 * type and any existing entry. Clicking the bank card item opens BindBankAccountActivity. The page
 * is registered on the event bus, and each WalletChangeEvent sends a binding status request whose
 * reply goes to WalletSettingObserver.
 */
package com.sydenex.worker.view.wallet.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.common.ext.setOnClick
import app.common.ext.setTextColorRes
import app.common.ext.setVisible
import com.sydenex.event.WalletChangeEvent
import app.network.LifecycleScopes
import app.network.api.ApiClient
import app.wallet.bind.listener.WalletSettingObserver
import com.sydenex.view.base.activity.ToolbarActivity
import com.sydenex.worker.R
import com.sydenex.worker.data.remote.model.RequestParam
import com.sydenex.worker.view.wallet.model.PayWayModel
import com.sydenex.worker.widget.SettingItemLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Wallet settings page
 */
class WalletSettingActivity : ToolbarActivity() {

    /**
     * This is the only source hasPayWayType reads. Bound states change on screen only after
     * refreshBindingStatus runs again.
     */
    var payWayList: ArrayList<PayWayModel>? = null

    override fun getLayoutId(): Int = R.layout.activity_wallet_setting

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarTitle(getString(R.string.title_wallet_setting))

        payWayList = extras().getParcelableArrayList("pay_way_list")
        findViewById<SettingItemLayout>(R.id.clBindingWeixin).setOnClick(this::onViewClick)
        findViewById<SettingItemLayout>(R.id.clBindingAliPay).setOnClick(this::onViewClick)
        findViewById<SettingItemLayout>(R.id.clBindingBankCard).setOnClick(this::onViewClick)
        refreshBindingStatus()
    }

    /**
     * Returning true registers this page with the event bus, which onWalletChangeEvent needs in
     * order to be called.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun isBackEnabled(): Boolean {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWalletChangeEvent(event: WalletChangeEvent) {
        val param = RequestParam()
        ApiClient.getWalletApi().getBindingStatus(param.createRequestBody())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(LifecycleScopes.bindToLifecycle(this))
            .subscribe(WalletSettingObserver(this@WalletSettingActivity))
    }

    fun onViewClick(view: View?) {
        when (view?.id) {
            R.id.clBindingWeixin, R.id.clBindingAliPay -> {
                // 3 for the WeChat item and 1 for the Alipay item, the same codes hasPayWayType
                // checks.
                val payWayType = if (view?.id == R.id.clBindingWeixin) 3 else 1;
                val bundle = Bundle()
                bundle.putInt("pay_way_type", payWayType);
                var payWayBean: PayWayModel? = null;
                // When several entries share the type, the last one wins. When none match, null
                // goes into the bundle.
                payWayList?.forEach {
                    if (payWayType == it.bankType) payWayBean = it
                }
                bundle.putParcelable("pay_way_bean", payWayBean);
                navigateTo(BindAlipayWeChatActivity::class.java, bundle)
            }
            // Bank card binding opens with no bundle, so no existing entry is passed.
            R.id.clBindingBankCard -> navigateTo(BindBankAccountActivity::class.java)
        }
    }

    /**
     * A full scan of the list. It returns false for a null or empty list.
     */
    fun hasPayWayType(type: Int): Boolean {
        var result = false;
        payWayList?.forEach {
            if (type == it.bankType) result = true
        }
        return result;
    }

    fun setBindingItem(item: SettingItemLayout, title: String, binding: Boolean) {
        // Picks one of two fixed status strings by the binding flag.
        val bindingStatus = if (binding) "\u5df2\u7ed1\u5b9a" else "\u672a\u7ed1\u5b9a"
        // The badge shows only on items that are not bound.
        val showBadge = !binding;
        item.findViewById<TextView>(R.id.tv_title).text = title;
        item.findViewById<TextView>(R.id.tv_sub_title).text = bindingStatus;
        item.findViewById<TextView>(R.id.tv_sub_title)
            .setTextColorRes(R.mipmap.ic_right_arrow)
        item.findViewById<View>(R.id.v_badge).setVisible(showBadge);
    }

    /**
     * Uses only the current payWayList, so it reflects whatever list the page holds when called.
     */
    fun refreshBindingStatus() {
        val bindedWeixin = hasPayWayType(3)
        val bindedAlipay = hasPayWayType(1);
        val bindedBankCard = hasPayWayType(2);
        // Titles are set again from fixed strings on every refresh, replacing whatever the layout
        // held.
        setBindingItem(findViewById(R.id.clBindingWeixin), "\u7ed1\u5b9a\u5fae\u4fe1", bindedWeixin)
        setBindingItem(findViewById(R.id.clBindingAliPay), "\u7ed1\u5b9a\u652f\u4ed8\u5b9d", bindedAlipay)
        setBindingItem(findViewById(R.id.clBindingBankCard), "\u7ed1\u5b9a\u94f6\u884c\u8d26\u6237", bindedBankCard)
    }

}
