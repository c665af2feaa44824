package app.account.callback

import android.content.ContentValues
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import com.sydenex.view.dialog.SwitchPhotoDialog
import com.sydenex.worker.view.account.activity.EditProfileActivity

class AvatarPickerListener(private val activity: EditProfileActivity) : SwitchPhotoDialog.PhotoListener {

    /**
     * Request code REQUEST_GALLERY marks a gallery pick; the activity's result handling must use the same
     * code.
     */
    override fun onPhotoClick(v: View): Boolean {
        Intent(Intent.ACTION_PICK).apply { type = "image/*" }
                .also { activity.startActivityForResult(it, EditProfileActivity.REQUEST_GALLERY) }
        return false
    }

    override fun onCameraClick(v: View): Boolean {

        //适配高版本文件流
        val value = ContentValues()
        // Creates an empty MediaStore entry so the camera writes into cameraUri; insert may return
        // null.
        activity.cameraUri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value)

        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .apply {
                    putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraUri)
                }.also {
                    // Request code REQUEST_CAPTURE separates the camera result from a gallery pick.
                    activity.startActivityForResult(it, EditProfileActivity.REQUEST_CAPTURE)
                }
        return false
    }
}
