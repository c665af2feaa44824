/*
 * A dialog fragment that shows a new version's description, with an update button and an optional
 * close button. VersionArgsBuilder packs the version, description and download URL into the
 * argument Bundle under the keys in the companion object. onCreate reads the description and URL
 * back out of that Bundle. onCreateDialog picks the theme, animation and cancel rules, and
 * onViewCreated fills in the layout and attaches the download and dismiss listeners. downloadApk
 * starts the APK download with a timestamped file name and stores that name on MainApplication.
 */
package com.sydenex.worker.view.settings.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import common.util.ext.download
import common.util.ext.formatDescription
import common.util.ext.screenMinHeight

import com.sydenex.view.dialog.BaseDialogBuilder
import com.sydenex.view.dialog.BaseDialogFragment
import com.sydenex.worker.MainApplication
import com.sydenex.worker.R

import com.tbruyelle.rxpermissions3.RxPermissions
import app.version.dialog.listener.CheckVersionDismissListener
import app.version.dialog.listener.CheckVersionDownloadListener

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 检测版本更新
 */
class CheckVersionDialog : BaseDialogFragment() {

    @JvmField var updateClickListener: View.OnClickListener? = null

    @JvmField var rxPermissions: RxPermissions? = null

    var description: String? = ""

    @JvmField var downloadUrl: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are expected to come from VersionArgsBuilder.buildArguments. If a key is
        // missing, its field ends up null.
        val args = bundle
        // RxPermissions is created in onCreate and scoped to this fragment.
        this.rxPermissions = RxPermissions(this)
        this.description = args.getString(DESCRIPTION)
        args.getString(VERSION)
        this.downloadUrl = args.getString(DOWNLOAD_URL)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A theme id of DEFAULT_VALUE (0) means no theme was given, so the dialog falls back to
        // CommonDialogTheme.
        val themeId = if (themeResId() == DEFAULT_VALUE) {
            R.style.CommonDialogTheme
        } else {
            themeResId()
        }
        val dialog = Dialog(mContext, themeId)
        val window = dialog.window
        val animStyle = animationStyle()
        window?.apply {
            // 动画
            if (animStyle != DEFAULT_VALUE) {
                setWindowAnimations(animStyle)
            }
            // 透明背景
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Back-press cancel follows the fragment's isCancelable. Touch-outside cancel follows
        // cancelOnTouchOutside().
        dialog.setCancelable(isCancelable)
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside())
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because DialogFragment adds the returned view to its dialog on its
        // own.
        return inflater.inflate(R.layout.dialog_check_version, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 更新按钮
        this.view?.findViewById<TextView>(R.id.tvUpdateVersion)?.setOnClickListener(
                CheckVersionDownloadListener(
                        this
                )
        )
        // Sets the minimum height of the root view from screenMinHeight().
        view.apply {
            // 最小高度
            minimumHeight = screenMinHeight()
        }
        // 关闭按钮
        this.view?.findViewById<ImageView>(R.id.ivClose)!!
                .setVisibility(if (isCancelable) View.VISIBLE else View.GONE)
        // The close button is visible only when the dialog is cancelable, so a dialog that cannot
        // be cancelled offers only the update button.
        this.view?.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener(
                CheckVersionDismissListener(
                        this
                )
        )
        // 描述
        this.view?.findViewById<TextView>(R.id.tvVersionDescription)!!.apply {
            // With ScrollingMovementMethod, a long description scrolls inside the TextView itself.
            movementMethod = ScrollingMovementMethod.getInstance()
        }
        // The description may be null, and formatDescription is called on it as a nullable String.
        this.view?.findViewById<TextView>(R.id.tvVersionDescription)!!.text = description.formatDescription()
    }

    /**
     * 下载更新
     */
    fun downloadApk() {
        val context = mContext
        // If no download URL was passed in the arguments, this throws a NullPointerException.
        val url = downloadUrl!!
        // The quoted text is copied as written. It is followed by the year, month and day, an
        // underscore, then the hour (24-hour clock) and minute, so two downloads within the same
        // minute get the same name.
        val dateStr = SimpleDateFormat("'owner-release'-yyyyMMdd_HHmm", Locale.US).format(Date(System.currentTimeMillis()))
        val apkName = "$dateStr.apk"
        // Starts the download with the APK MIME type under apkName. The same name is then stored
        // in MainApplication.apkFileName.
        download(
                this, context, url,
                "application/vnd.android.package-archive", apkName
        )
        // 设置新的 APK 名称
        (MainApplication.instance)?.apkFileName = apkName
    }

    /**
     * Holds the three values and writes them into the dialog's arguments. They are stored under
     * the same keys that onCreate reads.
     */
    class VersionArgsBuilder(context: Context, manager: FragmentManager, targetFragment: Class<*>)
        : BaseDialogBuilder(context, manager, targetFragment) {
        var version: String? = null
        var description: String? = null
        var downloadUrl: String? = null

        override fun buildArguments(): Bundle = Bundle().also {
            it.putString(VERSION, version)
            it.putString(DESCRIPTION, description)
            it.putString(DOWNLOAD_URL, downloadUrl)
        }

        /**
         * The cast means this builder must target CheckVersionDialog, otherwise it throws
         * ClassCastException. The dialog is shown under the tag "simple_dialog".
         */
        override fun showDialog(fragment: DialogFragment): DialogFragment {
            val dialogFragment = fragment as CheckVersionDialog
            dialogFragment.updateClickListener = null
            dialogFragment.show(manager, "simple_dialog")
            return dialogFragment
        }
    }

    /**
     * The keys are shared by buildArguments and onCreate. DEFAULT_VALUE (0) stands for "not set"
     * when checking the theme and the animation.
     */
    companion object {
        private const val DEFAULT_VALUE = 0

        private const val VERSION = "VERSION"

        private const val DESCRIPTION = "DESCRIPTION"

        private const val DOWNLOAD_URL = "DOWNLOAD_URL"
    }
}
