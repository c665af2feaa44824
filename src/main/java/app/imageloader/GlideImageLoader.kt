/*
 * Adapts Glide to the UnicornImageLoader interface. loadImage fetches a bitmap asynchronously into
 * a CustomTarget and forwards the outcome to the listener, while loadImageSync hands back no
 * bitmap. A successful load passes the bitmap on, and a failed load or a cleared target is
 * reported as a failure.
 */
package app.imageloader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.qiyukf.unicorn.api.ImageLoaderListener
import com.qiyukf.unicorn.api.UnicornImageLoader

class GlideImageLoader(private val context: Context) : UnicornImageLoader {

    /**
     * Yields no bitmap, so callers receive images only through loadImage's listener.
     */
    override fun loadImageSync(uri: String?, width: Int, height: Int): Bitmap? {
        return null
    }

    override fun loadImage(uri: String?, width: Int, height: Int, listener: ImageLoaderListener?) {

        if (uri.isNullOrEmpty()) {
            listener!!.onLoadFailed(NullPointerException("uri is null."))
            return
        }

        // A size of zero or less in either dimension falls back to Glide's original size, so 0x300
        // loads the full image instead of a zero-size target.
        var overrideWidth = width
        var overrideHeight = height

        if (overrideWidth <= 0 || height <= 0) {
            overrideHeight = Target.SIZE_ORIGINAL
            overrideWidth = Target.SIZE_ORIGINAL
        }

        Glide.with(context)
            .asBitmap()
            .load(uri)
            .into(object: CustomTarget<Bitmap>(overrideWidth, overrideHeight) {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    listener?.onLoadComplete(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    listener?.onLoadFailed(Exception("Failure"))
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    listener?.onLoadFailed(Exception("Cancel"))
                }
            })
    }
}
