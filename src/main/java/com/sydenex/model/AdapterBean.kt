/*
 * Wraps any value as a list item whose itemType is read live from the mutable type field.
 */
package com.sydenex.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 把任意值包装成列表项，type 是列表项类型（默认 0）。
 */
class AdapterBean<T> @JvmOverloads constructor(@JvmField var value: T? = null) : MultiItemEntity {
    @JvmField
    var type: Int = 0

    override val itemType: Int
        get() = type
}
