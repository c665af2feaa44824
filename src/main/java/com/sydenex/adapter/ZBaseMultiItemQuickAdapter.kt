/*
 * Multi-type BRVAH adapter that replaces the library's click wiring with listener objects from
 * app.adapter, each built from the view holder and this adapter. The four setOnItem methods are
 * only widened to public and pass straight to the library's versions.
 */
package com.sydenex.adapter

import android.view.View
import app.adapter.ItemChildClickListener
import app.adapter.ItemChildLongClickListener
import app.adapter.ItemClickListener
import app.adapter.ItemLongClickListener
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 多类型列表适配器，点击事件经 app.adapter 的监听器分发（位置已减去头部数量）。
 */
abstract class ZBaseMultiItemQuickAdapter<T : MultiItemEntity, VH : BaseViewHolder>(data: MutableList<T>? = null)
    : BaseMultiItemQuickAdapter<T, VH>(data) {

    /**
     * Each listener kind is attached to a holder only when the adapter already has a listener of
     * that kind at the time this runs for that holder.
     */
    override fun bindViewClickListener(viewHolder: VH, viewType: Int) {
        if (getOnItemClickListener() != null) {
            viewHolder.itemView.setOnClickListener(ItemClickListener(viewHolder, this))
        }
        if (getOnItemLongClickListener() != null) {
            viewHolder.itemView.setOnLongClickListener(ItemLongClickListener(viewHolder, this))
        }
        if (getOnItemChildClickListener() != null) {
            // Ids absent from a given item type's layout are skipped by the safe call, so one id
            // list can serve every item type.
            for (id in getChildClickViewIds()) {
                viewHolder.itemView.findViewById<View>(id)?.let {
                    if (!it.isClickable) {
                        it.isClickable = true
                    }
                    it.setOnClickListener(ItemChildClickListener(viewHolder, this))
                }
            }
        }
        if (getOnItemChildLongClickListener() != null) {
            for (id in getChildLongClickViewIds()) {
                viewHolder.itemView.findViewById<View>(id)?.let {
                    if (!it.isLongClickable) {
                        it.isLongClickable = true
                    }
                    it.setOnLongClickListener(ItemChildLongClickListener(viewHolder, this))
                }
            }
        }
    }

    /**
     * Widened to public; the behaviour stays the library's.
     */
    public override fun setOnItemClick(v: View, position: Int) = super.setOnItemClick(v, position)

    public override fun setOnItemLongClick(v: View, position: Int): Boolean = super.setOnItemLongClick(v, position)

    public override fun setOnItemChildClick(v: View, position: Int) = super.setOnItemChildClick(v, position)

    public override fun setOnItemChildLongClick(v: View, position: Int): Boolean = super.setOnItemChildLongClick(v, position)
}
