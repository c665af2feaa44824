/*
 * On a true value, opens a new SwitchPhotoDialog on the profile editing screen, and its clicks go
 * to an AvatarPickerListener for the same activity. Each true value builds and shows another
 * dialog.
 */
package app.account.callback

import com.sydenex.view.dialog.SwitchPhotoDialog
import com.sydenex.worker.view.account.activity.EditProfileActivity
import io.reactivex.rxjava3.functions.Consumer

class EditProfilePermissionConsumer(private val activity: EditProfileActivity) : Consumer<Boolean> {

    override fun accept(granted: Boolean) {
        // A denied permission does nothing, and no dialog is shown.
        if (granted) {
            SwitchPhotoDialog.newBuilder(activity).apply {
                setOnClickListener(AvatarPickerListener(activity))
            }.show()
        }
    }
}
