/*
 * Reacts to the photo permission result: when granted it opens a dialog offering camera or
 * gallery, each launching PictureSelector for a result the activity receives under its own request
 * code; when denied nothing happens.
 */
package app.order.listener

import android.view.View
import app.picture.SelectorImageEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.sydenex.view.dialog.SwitchPhotoDialog
import com.sydenex.worker.view.order.activity.SignInDetailActivity
import io.reactivex.rxjava3.functions.Consumer

class PhotoPermissionConsumer(private val activity: SignInDetailActivity) : Consumer<Boolean> {

    override fun accept(granted: Boolean) {
        if (granted) {
            SwitchPhotoDialog.newBuilder(activity).apply {
                setOnClickListener(object : SwitchPhotoDialog.PhotoListener {
                    override fun onCameraClick(v: View): Boolean {
                        // Camera capture returns under REQUEST_CAMERA, apart from gallery picks
                        // under CHOOSE_REQUEST.
                        PictureSelector.create(activity)
                            .openCamera(PictureMimeType.ofImage())
                            .imageEngine(SelectorImageEngine.create())
                            .forResult(PictureConfig.REQUEST_CAMERA)
                        return false
                    }

                    override fun onPhotoClick(v: View): Boolean {
                        // The gallery opens with activity.selectedMedia already selected and caps
                        // the selection at 9 items.
                        PictureSelector.create(activity)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(SelectorImageEngine.create())
                            .selectionData(activity.selectedMedia)
                            .maxSelectNum(9)
                            .forResult(PictureConfig.CHOOSE_REQUEST)
                        return false
                    }

                })
            }.show()
        }
    }
}
