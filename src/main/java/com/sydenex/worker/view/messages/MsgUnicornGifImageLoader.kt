/*
 * Lets the customer service SDK load image and GIF URLs through Glide into a given ImageView, with
 * a loading placeholder and an error drawable.
 */
package com.sydenex.worker.view.messages

import android.content.Context
import android.widget.ImageView
import com.qiyukf.unicorn.api.UnicornGifImageLoader
import com.sydenex.worker.R
import com.bumptech.glide.Glide

class MsgUnicornGifImageLoader(private val context: Context) : UnicornGifImageLoader {

    override fun loadGifImage(url: String?, imageView: ImageView?, defaultResId: String?) {
        // Returns without loading when any argument is null. defaultResId is only checked here and
        // is never used for the image.
        if (url == null || defaultResId == null || imageView == null) {
            return
        }
        Glide.with(context).load(url).placeholder(R.mipmap.glide_loading).error(R.drawable.glide_load_error).into(
            imageView
        )
    }
}
