/*
 * Opens a photo preview when a photo cell in rvPic is tapped, handing the list held in a shared
 * Ref.ObjectRef to SignInListAdapter.openPreview.
 */
package app.order.pic

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.luck.picture.lib.entity.LocalMedia
import com.sydenex.worker.view.order.adapter.PicAdapter
import com.sydenex.worker.view.order.adapter.SignInListAdapter
import com.sydenex.worker.view.order.model.ShowPicModel
import kotlin.jvm.internal.Ref

/**
 *打开点击照片预览页面
 */
class PicClickListener(
    private val rvPic: RecyclerView,
    private val adapter: SignInListAdapter,
    private val picPreList: Ref.ObjectRef<*>
) :
    OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item is read from rvPic's own adapter, not the one passed in, and that adapter must
        // be a PicAdapter or the cast throws.
        val adap = rvPic.adapter as PicAdapter
        val model = adap.getItem(position)
        if (model?.type == ShowPicModel.ITEM_TYPE_PHOTO) {
            // picPreList.element is read at click time and cast unchecked.
            this.adapter.openPreview(position, picPreList.element as List<LocalMedia?>?)
        }

    }
}
