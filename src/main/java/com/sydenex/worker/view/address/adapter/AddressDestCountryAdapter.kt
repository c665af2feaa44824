/*
 * Binds each district RegionBean to a checkbox, checking it when its nameId is in selectedNameIds.
 * User toggles go to an AddressCountryCheckedListener built from the adapter and the item.
 */
package com.sydenex.worker.view.address.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.Checkable

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.worker.R
import com.sydenex.worker.view.address.model.RegionBean

import app.address.picker.AddressCountryCheckedListener

class AddressDestCountryAdapter(datas: MutableList<RegionBean>) : BaseQuickAdapter<RegionBean, BaseViewHolder>(R.layout.item_dest_city, datas)
{
    /**
     * 勾选项变化回调监听
     */
    @JvmField var onItemCheckListener: ((isChecked: Boolean, text: String) -> Unit)? = null

    /**
     * 选中区/县id集合
     */
    var selectedNameIds: Iterable<String>? = null

    /** 是否正在绑定数据 */
    @JvmField var isBinding = false

    override fun convert(holder: BaseViewHolder, item: RegionBean)
    {
        holder.setText(R.id.cb_dest_city, item.name)
        // The listener is attached before the checked state is set, so setting the state below
        // also reaches the new listener.
        holder.getView<CheckBox>(R.id.cb_dest_city).setOnCheckedChangeListener(AddressCountryCheckedListener(this, item))

        // 选中区/县的集合中是否包含当前区/县id
        val contains = selectedNameIds?.contains(item.nameId) ?: false
        // isBinding is true only while the state is set programmatically, so a listener reading it
        // can tell binding apart from a user tap.
        isBinding = true
        (holder.getView<View>(R.id.cb_dest_city) as? Checkable)?.isChecked = contains
        isBinding = false
    }
}
