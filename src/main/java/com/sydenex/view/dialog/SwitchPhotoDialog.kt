/*
 * Shows a bottom sheet offering three choices: pick a photo, use the camera, or close. A `Builder`
 * creates the fragment from an empty arguments Bundle. Its `showFragment` assigns the Builder's
 * `PhotoListener` to the fragment and shows it under the tag "simple_dialog". In `onViewCreated`,
 * the photo, camera and close rows each get a click listener built around this fragment.
 */
package com.sydenex.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.sydenex.R

import app.core.ui.dialog.BaseDialogBuilder
import app.core.ui.dialog.CameraClickListener
import app.core.ui.dialog.CloseClickListener
import app.core.ui.dialog.PhotoClickListener

class SwitchPhotoDialog : BottomDialogFragment() {


    companion object {
        const val DEFAULT_VALUE = 0
        @NonNull
        @JvmStatic
        fun newBuilder(context: Context): Builder {
            // Throws ClassCastException if the context is not a FragmentActivity.
            val fragmentActivity = context as FragmentActivity
            val fragmentManager = fragmentActivity.supportFragmentManager
            return Builder(context, fragmentManager, SwitchPhotoDialog::class.java)
        }
    }

    /**
     * Held only on this instance and assigned just before `show`. It is not in the arguments
     * Bundle.
     */
    var listener: PhotoListener? = null //对话框回调函数


    class Builder(context: Context, fragmentManager: FragmentManager, clazz: Class<*>) : BaseDialogBuilder(context, fragmentManager, clazz) {
        var listener: PhotoListener? = null
        /**
         * The dialog takes no configuration, so the Bundle stays empty.
         */
        override fun buildArguments(): Bundle {
            val arguments = Bundle()
            return arguments

        }

        override fun showFragment(fragment: DialogFragment): DialogFragment {
            // Succeeds because `newBuilder` passes `SwitchPhotoDialog::class.java`.
            val dialogFragment = fragment as SwitchPhotoDialog
            dialogFragment.listener = listener
            dialogFragment.show(fragmentManager, "simple_dialog")
            return dialogFragment
        }


        fun setOnClickListener(onClickListener: PhotoListener): Builder {
            this.listener = onClickListener
            return this
        }


    }


    // Dialog视图创建回调
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_switch_photo_or_camera, container, false)
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Safe calls skip wiring if the view or a row is missing.
        this.view?.findViewById<TextView>(R.id.tvPhoto)?.setOnClickListener(PhotoClickListener(this))
        this.view?.findViewById<TextView>(R.id.tvCamera)?.setOnClickListener(CameraClickListener(this))
        this.view?.findViewById<TextView>(R.id.tvClose)?.setOnClickListener(CloseClickListener(this))
    }

    /**
     * Both methods are abstract, so every implementer must handle both photo and camera clicks.
     */
    interface PhotoListener {
        fun onPhotoClick(view: View): Boolean
        fun onCameraClick(view: View): Boolean
    }


}
