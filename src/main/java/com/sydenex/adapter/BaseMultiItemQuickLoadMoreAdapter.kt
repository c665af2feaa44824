package com.sydenex.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 支持加载更多的多类型列表适配器。
 */
abstract class BaseMultiItemQuickLoadMoreAdapter<T : MultiItemEntity, VH : BaseViewHolder>(data: MutableList<T>? = null)
    : ZBaseMultiItemQuickAdapter<T, VH>(data), LoadMoreModule
