/*
 * Image view that loads a URL or a file through Glide, tied to this view, or sets a bitmap
 * directly.
 */
package com.sydenex.view.widget.image

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/**
 * 可直接加载网络图片的 ImageView
 */
class RatioImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setImageUrl(url: String?) {
        // Glide cancels any earlier request into this view before it starts this one.
        Glide.with(this).load(url).into(this)
    }

    fun setImageUrl(file: java.io.File?) {
        Glide.with(this).load(file).into(this)
    }

    fun setImageUrl(bitmap: android.graphics.Bitmap?) {
        setImageBitmap(bitmap)
    }
}
