/*
 * Shows photo grid cells of equal width and height. A photo item loads from its local path when
 * one is set and from its imageUrl otherwise; any other type shows the add-photo icon. The cell
 * side is computed once in init from the real screen width so that three cells fit a row. Taps on
 * the photo and on the delete icon go to PicItemClickListener and PicDeleteClickListener, each
 * built with this adapter and the bound item.
 */
package com.sydenex.worker.view.order.adapter

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sydenex.BaseApplication
import com.sydenex.view.widget.image.RatioImageView
import com.sydenex.worker.R
import com.sydenex.worker.view.order.model.ShowPicModel
import app.order.pic.PicItemClickListener
import app.order.pic.PicDeleteClickListener
import app.util.dpToPxInt

class PicAdapter(datas: MutableList<ShowPicModel>) :
    BaseQuickAdapter<ShowPicModel, BaseViewHolder>(R.layout.item_photo, datas) {
    /**
     * Cell side in pixels, computed in init and applied as both width and height on every bind.
     */
    var itemSize = 0
    var readOnly = false
    /**
     * A callback field taking the tapped view, the position and the data list.
     */
    @JvmField var onPicClickListener: ((view: View, position: Int, list: MutableList<ShowPicModel>) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: ShowPicModel) {
        // The photo view uses the picture library's iv_photo id, not this app's R.
        val iv = helper.getView<RatioImageView>(com.luck.picture.lib.R.id.iv_photo)
        if (item.type == ShowPicModel.ITEM_TYPE_PHOTO) {
            // A non-empty path wins. TextUtils.isEmpty treats null as empty, so a null path falls
            // back to imageUrl.
            if (TextUtils.isEmpty(item.path)) {
                iv.setImageUrl(item.imageUrl)
            } else {
                // The file is decoded on the binding thread; BitmapFactory.decodeFile returns null
                // if the file cannot be decoded.
                iv.setImageUrl(BitmapFactory.decodeFile(item.path))
            }
        } else {
            iv.setImageResource(R.mipmap.crash_icon_add_photo)
        }
        // Reassigning layoutParams, not just mutating it, makes the view pick up the new size.
        iv.layoutParams = iv.layoutParams.apply {
            width = itemSize
            height = itemSize
        }
        // The delete icon shows only when readOnly is true and the item is a photo; the add cell
        // never shows it.
        helper.setVisible(R.id.iv_photo_del, readOnly && item.type == ShowPicModel.ITEM_TYPE_PHOTO)
        // New listeners are set on every bind, so they always hold the item currently bound to the
        // holder.
        helper.getView<ImageView>(com.luck.picture.lib.R.id.iv_photo).setOnClickListener(PicItemClickListener(this, item))
        helper.getView<ImageView>(R.id.iv_photo_del).setOnClickListener(PicDeleteClickListener(this, item))
    }

    init {

        //计算每张图片的宽高
        val wm = BaseApplication.instance.getSystemService("window") as WindowManager
        val dms = DisplayMetrics()
        wm.defaultDisplay.getRealMetrics(dms)
        val padding = dpToPxInt(null, 26)
        val space = dpToPxInt(null, 9 * 2)
        // For example, a 1080 px wide screen with padding 78 px and space 54 px gives (1080 - 156
        // - 108) / 3 = 272 px per cell.
        itemSize = (dms.widthPixels - padding * 2 - space * 2) / 3
        // Starts true; callers may change it after construction, as SignInListAdapter sets it to
        // false.
        readOnly = true
    }
    companion object {
        const val DEFAULT_TYPE = 0
    }
}
