/*
 * Groups static helpers that Java can call through @JvmStatic: a null-or-empty text test, a
 * network check passed on to InputUtils, and a view intent that hands a file uri to another app.
 */
package support.util.common

import android.content.Context
import android.content.Intent
import android.net.Uri

object FileUtils {

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean = base.common.util.InputUtils.isNetworkConnected(context)

    /**
     * Opens the file at uri with an app that views mimeType.
     */
    @JvmStatic
    fun openFile(owner: Any?, context: Context, mimeType: String?, uri: Uri?) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer, and
        // FLAG_GRANT_READ_URI_PERMISSION lets that app read a content uri it couldn't otherwise
        // open.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, mimeType)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // When no installed app handles the type, startActivity throws ActivityNotFoundException,
        // and nothing here catches it.
        context.startActivity(intent)
    }
}
