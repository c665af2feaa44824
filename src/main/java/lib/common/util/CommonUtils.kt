/*
 * Static Java helpers in one object. The session methods forward to common.util.ext, so the saves
 * and clearLoginInfo touch the same preference keys, while the rest wrap platform calls for text,
 * resources, clipboard and files.
 */
package lib.common.util

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.toast.CustomToast
import com.sydenex.BaseApplication
import com.sydenex.network.model.HttpResponse
import com.sydenex.worker.view.account.model.UserModel
import common.util.ext.getInputText
import common.util.ext.hasText
import common.util.ext.isPhoneNumber
import common.util.ext.isSuccess
import common.util.ext.loadObject
import common.util.ext.setVisible
import java.io.Closeable
import java.io.File

/**
 * 常用工具：网络结果、登录会话、输入框文本、文件与剪贴板
 */
object CommonUtils {

    @JvmStatic
    fun isSuccess(response: HttpResponse<*>?): Boolean = response.isSuccess()

    @JvmStatic
    fun clearLoginInfo() = common.util.ext.clearUserInfo()

    @JvmStatic
    fun savePhone(phone: String?) = common.util.ext.saveUserPhone(phone)

    @JvmStatic
    fun saveUserId(userId: String?) = common.util.ext.saveUserId(userId)

    @JvmStatic
    fun saveToken(token: String?) = common.util.ext.saveAccessToken(token)

    @JvmStatic
    fun saveUser(user: UserModel?) = common.util.ext.saveUserModel(user)

    @JvmStatic
    fun <T> loadModel(clazz: Class<T>): T? = loadObject(clazz)

    /**
     * Blank text passes here, e.g. " " is true, whereas isValidInput fails it.
     */
    @JvmStatic
    fun isNotEmpty(owner: Any?, text: CharSequence?): Boolean = !text.isNullOrEmpty()

    /**
     * The trimmed text of the field.
     */
    @JvmStatic
    fun getText(activity: Activity?, editText: EditText?): String? = getInputText(editText)

    @JvmStatic
    fun isValidInput(activity: Activity?, text: String?): Boolean = text.hasText()

    @JvmStatic
    fun isPhoneNumber(phone: String?): Boolean = phone.isPhoneNumber()

    /**
     * Trims first, then parses: " 12 " gives 12, while "1.5", "abc", null and out-of-range text
     * such as "99999999999" give 0.
     */
    @JvmStatic
    fun toInt(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

    @JvmStatic
    fun hasItems(items: Collection<*>?): Boolean = !items.isNullOrEmpty()

    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) = view.setVisible(visible)

    /**
     * Puts the drawable resId at the start of the text.
     */
    @JvmStatic
    fun setTextColorRes(textView: TextView?, resId: Int) {
        textView?.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)
    }

    /**
     * The text with its HTML markup applied.
     */
    @JvmStatic
    fun cleanText(text: String?): CharSequence = Html.fromHtml(text ?: "")

    @JvmStatic
    fun showToast(owner: Any?, msg: String?) {
        // A null msg shows nothing; an empty string is still passed on.
        if (msg != null) CustomToast.showAppText(msg)
    }

    /**
     * The android.resource:// address of a resource of the package.
     */
    @JvmStatic
    fun getResourceUri(owner: Any?, packageName: String, resId: Int): String = "android.resource://$packageName/$resId"

    @JvmStatic
    fun copyToClipboard(text: String?, context: Context?): Boolean {
        // Falls back to the application context; the result is false only when neither context
        // yields a clipboard service.
        val manager = (context ?: BaseApplication.context)?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            ?: return false
        manager.setPrimaryClip(ClipData.newPlainText(null, text))
        return true
    }

    /**
     * Deletes everything inside the folder at path, and the folder itself when deleteSelf.
     */
    @JvmStatic
    fun deleteDirectory(path: String?, deleteSelf: Boolean) {
        val dir = File(path ?: return)
        // listFiles is null when path is not a readable folder, and then nothing inside is
        // deleted; the result of each deletion is not checked.
        dir.listFiles()?.forEach { it.deleteRecursively() }
        // delete() removes only an empty folder, so a child left behind by a failed deletion keeps
        // the folder; a plain file at path is removed.
        if (deleteSelf) dir.delete()
    }

    /**
     * Closes the closeable; a failure on closing is added to cause when there is one.
     */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        // This mirrors how Kotlin's use closes: without a cause the close failure propagates, and
        // with one it is attached so the first exception stays the one thrown.
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (e: Throwable) {
                cause.addSuppressed(e)
            }
        }
    }
}
