/*
 * Binds sign-in feed rows: avatar, name, type, time, content, like and comment counts through
 * formatCount, a like icon chosen by isLike, and a three-column picture grid built from imgs. On
 * each bind it builds ShowPicModel cells for a nested PicAdapter and a parallel LocalMedia list
 * for PicClickListener. Taps on pictures, through onPicClickListener, rebuild a LocalMedia list
 * from the nested adapter's data and open PictureSelector's external preview. That preview needs
 * activity to be set beforehand. Taps on the praise and comment counts are child clicks registered
 * in init.
 */
package com.sydenex.worker.view.order.adapter

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.sydenex.view.widget.image.RatioImageView
import com.sydenex.worker.R
import com.sydenex.worker.view.order.model.ShowPicModel
import com.sydenex.worker.view.order.model.SignInListModel
import app.picture.SelectorImageEngine
import app.order.pic.PicClickListener
import lib.common.util.CommonUtils
import app.util.appContext
import kotlin.jvm.internal.Ref

class SignInListAdapter(datas: MutableList<SignInListModel>) :
    BaseQuickAdapter<SignInListModel, BaseViewHolder>(R.layout.item_sign_in_list, datas),
    LoadMoreModule {
    /**
     * Must be assigned before a preview is requested; openPreview does nothing while it is null.
     */
    var activity: FragmentActivity? = null

    /**
     * Blank for zero, the number itself up to 999, and "999+" otherwise. For example, 0 gives "",
     * 42 gives "42", and 1000 gives "999+"; a negative count also falls to "999+".
     */
    fun formatCount(count: Int): String {
        var countString = ""
        if (count == 0) {
            countString = ""
        } else if (count in 1..999) {
            countString = count.toString()
        } else {
            countString = "999+"
        }
        return countString
    }

    fun openPreview(curIndex: Int, selectList: List<LocalMedia?>?) {
        val activity = this.activity
        if (activity != null) {
            // Opens the library's preview at curIndex over selectList, using the app's picture
            // style and SelectorImageEngine for loading.
            PictureSelector.create(activity).themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(SelectorImageEngine.create())
                .openExternalPreview(curIndex, selectList)
        }
    }

    override fun convert(helper: BaseViewHolder, item: SignInListModel) {
        val avatar = item.workerAvatar
        val workerName = item.workerName
        val updateTime = item.updateTime
        val workerType = item.workerType
        val likeNum = item.likeNum
        val commentNum = item.commentNum
        helper.getView<RatioImageView>(R.id.avatar).setImageUrl(avatar)
        helper.setText(R.id.tv_name, workerName)
            .setText(R.id.tv_service_type, workerType)
            .setText(R.id.tv_time, updateTime)
            .setText(R.id.tv_sign_in_content, item.content)
            .setText(R.id.tv_praise_items, formatCount(likeNum))
            .setText(R.id.tv_comment_items, formatCount(commentNum))
        val praiseCountView = helper.getView<TextView>(R.id.tv_praise_items)
        // isLike == 1 picks the selected praise icon and any other value picks the normal one,
        // placed at the start side of the text.
        praiseCountView.setCompoundDrawablesRelativeWithIntrinsicBounds(if (item.isLike == 1) R.mipmap.select_icon_praise_icon_selected else R.mipmap.select_icon_praise_icon_normal, 0, 0, 0)
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
        val images = item.imgs
        // A null or empty imgs hides the grid and leaves any existing nested adapter untouched.
        if (images.isNullOrEmpty()) {
            CommonUtils.setVisible(recyclerView, false)
        } else {
            CommonUtils.setVisible(recyclerView, true)
            if (recyclerView.layoutManager == null) {
                // Three columns; created once per recycled grid view.
                recyclerView.layoutManager = GridLayoutManager(appContext, 3)
            }
            val photoItems = ArrayList<ShowPicModel>()
            // shared with the item click listener, which reads the current list
            val selectList = Ref.ObjectRef<MutableList<LocalMedia>>()
            // The Ref starts with a null element, so a list is assigned before the loop adds to
            // it.
            selectList.element = ArrayList()
            for (picturePath in images) {
                // Each URL becomes a photo cell with that imageUrl and a LocalMedia with the same
                // path, so both lists share indexes.
                val imageItem = ShowPicModel(null, ShowPicModel.ITEM_TYPE_PHOTO)
                imageItem.imageUrl=(picturePath)
                photoItems.add(imageItem)
                val media = LocalMedia()
                media.path=(picturePath)
                selectList.element.add(media)
            }
            if (recyclerView.adapter == null) {
                val adapter = PicAdapter(photoItems)
                // Setting readOnly to false overrides PicAdapter's init value, so every cell's
                // delete icon stays hidden.
                adapter.readOnly=(false)
                recyclerView.adapter = adapter
            } else {
                (recyclerView.adapter as PicAdapter).setList(photoItems)
            }
            (recyclerView.adapter as PicAdapter).onPicClickListener ={ view, position, data ->
                //预览
                when (view.id) {
                    // Only iv_photo taps on photo cells open a preview. The preview list is
                    // rebuilt from each cell's imageUrl, so a tap on position 2 of five pictures
                    // previews all five starting at the third.
                    com.luck.picture.lib.R.id.iv_photo -> if (data[position].type == ShowPicModel.ITEM_TYPE_PHOTO) {
                        val previewList: MutableList<LocalMedia?> =
                            java.util.ArrayList<LocalMedia?>()
                        for (pictureModel in data) {
                            val loadLayoutMedia = LocalMedia()
                            loadLayoutMedia.path=(pictureModel.imageUrl)
                            previewList.add(loadLayoutMedia)
                        }
                        openPreview(position, previewList)
                    }
                }
            }
            (recyclerView.adapter as PicAdapter).setOnItemClickListener(
                PicClickListener(
                    recyclerView,
                    this,
                    selectList
                )
            )
        }
    }

    companion object {
        const val DEFAULT_ITEM_TYPE = 0
    }

    init {
        // Praise and comment count taps are reported through the adapter's child-click listener,
        // which the owning screen sets.
        addChildClickViewIds(R.id.tv_praise_items, R.id.tv_comment_items)
    }
}
