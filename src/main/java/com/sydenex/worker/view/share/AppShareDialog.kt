/*
 * Shows a bottom-sheet dialog that sends a bundled logo image through the WeChat open SDK.
 * ShareDialogBuilder packs title, content and web URL into a Bundle under the companion keys, and
 * onCreate reads them back. onCreate then creates a WeixinApiHelper and registers it as an
 * observer of this fragment's lifecycle. onViewCreated wires a close button and two share rows to
 * listener objects that each receive the dialog. shareImage decodes the logo, builds an image
 * message with a 150x150 PNG thumbnail and sends it with the caller's scene value, doing nothing
 * until onCreate has set the helper.
 */
package com.sydenex.worker.view.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.IntRange
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.sydenex.view.dialog.BottomDialogFragment
import com.sydenex.worker.R
import com.sydenex.worker.wxapi.WeixinApiHelper
import app.common.dialog.builder.BaseDialogBuilder
import app.share.dialog.listener.AppShareDismissListener
import app.share.dialog.listener.AppShareWechatFriendListener
import app.share.dialog.listener.AppShareWechatMomentsListener
import java.io.ByteArrayOutputStream

class AppShareDialog : BottomDialogFragment() {

    /**
     * Stays null until onCreate, and the ?. in shareImage turns any call made before then into a
     * no-op.
     */
    private var weixinApiHelper: WeixinApiHelper? = null

    /**
     * The three strings default to "", so unset values reach the dialog as empty strings rather
     * than as missing keys.
     */
    class ShareDialogBuilder(context: Context, fragmentManager: FragmentManager, clazz: Class<*>) :
        BaseDialogBuilder(context, fragmentManager, clazz) {
        var shareTitle: String =""
        var shareContent: String =""
        var shareWebUrl: String =""

        /**
         * Each property goes under the KEY_ constant that onCreate reads back with the same ""
         * default.
         */
        override fun createBundle(): Bundle {
            val bundle = Bundle()
            bundle.putString(KEY_SHARE_TITLE, shareTitle)
            bundle.putString(KEY_SHARE_CONTENT, shareContent)
            bundle.putString(KEY_SHARE_WEB_URL, shareWebUrl)
            return bundle
        }

        /**
         * The cast throws ClassCastException for any fragment that is not an AppShareDialog; the
         * dialog is added with the builder's fragmentManager under the tag "simple_dialog".
         */
        override fun show(fragment: DialogFragment): DialogFragment {
            val mDialog = fragment as AppShareDialog
            mDialog.show(fragmentManager, "simple_dialog")
            return mDialog
        }
    }

    /**
     * Shared by createBundle and onCreate; a key changed on only one side makes onCreate fall back
     * to "".
     */
    companion object {
        const val KEY_SHARE_TITLE = "SHARE_TITLE"
        const val KEY_SHARE_CONTENT = "SHARE_CONTENT"
        const val KEY_SHARE_WEB_URL = "SHARE_WEB_URL"
    }

    fun shareImage(@IntRange(from = 0) scene: Int) {
        weixinApiHelper?.apply {
            if (isWXAppInstalled) {
                // The type is declared as non-null Bitmap, so if decodeResource returns null,
                // Kotlin throws NullPointerException here rather than passing null on.
                val bitmap: Bitmap =
                    BitmapFactory.decodeResource(context.resources, R.mipmap.share_img_logo)

                if (isWXAppInstalled) {
                    val imageObject = WXImageObject(bitmap)
                    val msg = WXMediaMessage()
                    msg.mediaObject = imageObject

                    // The source bitmap is recycled only after the thumbnail is compressed: a
                    // source that is already 150x150 comes back from createScaledBitmap itself.
                    val thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true)

                    // Yields the thumbnail's PNG bytes, or null when no thumbnail came back;
                    // msg.thumbData receives that value either way.
                    val thumbData: ByteArray? = thumbBmp?.let {
                        val outputStream = ByteArrayOutputStream()
                        thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                        // Recycled only after compress, because compress reads the pixels.
                        thumbBmp.recycle()
                        val data = outputStream.toByteArray()
                        try {
                            // close is wrapped so any exception it throws is printed and the
                            // already-copied bytes are still returned.
                            outputStream.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        data
                    }
                    // Recycled last, after both the image object and the thumbnail have been built
                    // from it.
                    bitmap.recycle()
                    msg.thumbData = thumbData
                    val req = SendMessageToWX.Req()
                    req.transaction = "img" + System.currentTimeMillis()
                    req.message = msg
                    req.scene = scene
                    // The return value of sendReq is not checked, so a rejected request gives no
                    // feedback here.
                    wxApi.sendReq(req)
                }
            }
        }
    }

    /**
     * Runs before onViewCreated, so the helper exists by the time a share row can be tapped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle = this.bundle
        val shareTitle: String = bundle.getString(KEY_SHARE_TITLE, "")
        val shareContent: String = bundle.getString(KEY_SHARE_CONTENT, "")
        val shareWebUrl: String = bundle.getString(KEY_SHARE_WEB_URL, "")
        weixinApiHelper = WeixinApiHelper(mContext, this)
        // Registration ties the helper's callbacks to this dialog's lifecycle events.
        lifecycle.addObserver(weixinApiHelper!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_share, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getView() is the view just inflated. Each ?. chain skips its listener when the id is
        // absent from the layout.
        getView()?.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener(AppShareDismissListener(this))
        getView()?.findViewById<LinearLayout>(R.id.llShareWechatFriend)?.setOnClickListener(AppShareWechatFriendListener(this))
        getView()?.findViewById<LinearLayout>(R.id.llShareWechatMoments)?.setOnClickListener(AppShareWechatMomentsListener(this))

    }

}
