/*
 * Static entry points for Java code onto Kotlin extensions from common.util.ext, okio and
 * lib.common.util. Most methods forward their arguments and return the helper's result unchanged;
 * only the connectivity and list checks hold logic of their own. No state is kept between calls.
 */
package base.common.util

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import app.listener.OnInputChangedListener
import common.util.ext.addTextChangedCallback
import common.util.ext.addTextChangedListeners
import common.util.ext.bindClickListener
import common.util.ext.isPhoneNumber
import okio.BufferedSource
import okio.Source
import okio.buffer
import java.io.Closeable

object InputUtils {

    /**
     * Whether the device has a connected network.
     */
    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        // A null context or a missing service leaves manager null, and the safe calls then yield
        // false instead of throwing; a null active network also yields false.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun buffer(source: Source): BufferedSource = source.buffer()

    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) = lib.common.util.CommonUtils.closeFinally(closeable, cause)

    @JvmStatic
    fun setClickListener(view: View?, listener: View.OnClickListener?) = view.bindClickListener(listener)

    /**
     * True only for a non-null list with at least one element.
     */
    @JvmStatic
    fun isNotEmptyList(list: List<*>?): Boolean = !list.isNullOrEmpty()

    @JvmStatic
    fun addInputListener(editText: EditText, listener: OnInputChangedListener?) = editText.addTextChangedListeners(listener)

    @JvmStatic
    fun addInputListeners(editText: EditText, vararg listeners: OnInputChangedListener?) =
        editText.addTextChangedListeners(*listeners)

    @JvmStatic
    fun addTextChangedCallback(editText: EditText, callback: () -> Unit) = editText.addTextChangedCallback(callback)

    /**
     * owner is never read, so the result depends on the field alone.
     */
    @JvmStatic
    fun getTrimmedText(owner: Any?, editText: EditText?): String? = common.util.ext.getInputText(editText)

    @JvmStatic
    fun isPhoneNumber(phone: String?): Boolean = phone.isPhoneNumber()
}
