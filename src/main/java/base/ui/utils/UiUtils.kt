/*
 * Static helpers for Java callers, most of which forward to common.util.ext and common.ext and
 * return the result unchanged. createQRCode is the one with logic of its own: ZXing encodes the
 * content into a bit matrix, the matrix is painted pixel by pixel into a bitmap, and an optional
 * icon is then drawn over the centre.
 */
package base.ui.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.sydenex.network.model.HttpResponse
import common.util.ext.bindClickListener
import common.util.ext.isSuccess
import common.util.ext.loadObject
import common.util.ext.save

object UiUtils {

    @JvmStatic
    fun isSuccess(response: HttpResponse<*>?): Boolean = response.isSuccess()

    @JvmStatic
    fun <T> readObject(clazz: Class<T>): T? = loadObject(clazz)

    @JvmStatic
    fun saveObject(value: Any?) {
        value?.save()
    }

    @JvmStatic
    fun setClickListener(view: View?, listener: View.OnClickListener?) = view.bindClickListener(listener)

    @JvmStatic
    fun setStatusBarColor(activity: Activity?, color: Int, isJudgeColor: Boolean) =
        common.ext.setStatusBarColor(activity, color, isJudgeColor)

    @JvmStatic
    fun setDrawableLeft(textView: TextView?, resId: Int) {
        textView?.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
    }

    @JvmStatic
    fun setVisibility(view: View?, visibility: Int) {
        view?.visibility = visibility
    }

    /**
     * A black-on-white QR code of content, width x height pixels, with icon drawn in its middle.
     */
    @JvmStatic
    fun createQRCode(content: String, width: Int, height: Int, icon: Bitmap?): Bitmap {
        // Level H is ZXing's highest error correction, which keeps more of the code readable under
        // the centre icon; margin 0 leaves no white border around the modules.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
            mapOf(EncodeHintType.CHARACTER_SET to "utf-8", EncodeHintType.MARGIN to 0,
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H))
        // Index it maps to column it % width and row it / width; with width 100, index 250 is
        // column 50 of row 2.
        val pixels = IntArray(width * height) { if (matrix.get(it % width, it / width)) Color.BLACK else Color.WHITE }
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        if (icon != null) {
            // The icon is scaled to a fifth of the width with its aspect ratio kept. A 300x300
            // code and a 200x100 icon give a 60x30 overlay placed at (120, 135). coerceAtLeast(1)
            // keeps a zero icon width from dividing by zero.
            val size = width / 5
            val scaled = Bitmap.createScaledBitmap(icon, size, size * icon.height / icon.width.coerceAtLeast(1), true)
            // A bitmap built from a pixel array is immutable, so a mutable copy is needed before a
            // Canvas can draw on it.
            val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            Canvas(result).drawBitmap(scaled, (width - scaled.width) / 2f, (height - scaled.height) / 2f, null)
            return result
        }
        return bitmap
    }
}
