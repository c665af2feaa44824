/*
 * DownloadListener for a web view: each requested download becomes a DownloadManager job saved in
 * the activity's external files Downloads folder.
 */
package lib.core.web.browser.client

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.DownloadListener
import android.webkit.URLUtil

/** Hands a download of the page to the system's download manager. */
class DownloadHandler(val activity: Activity) : DownloadListener {
    override fun onDownloadStart(
        url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long
    ) {
        if (url == null) return
        try {
            // The name comes from the Content-Disposition header or the url, with the mime type
            // deciding the extension.
            val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
            val request = DownloadManager.Request(Uri.parse(url))
                .setMimeType(mimetype)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, fileName)
            (activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
        } catch (e: Exception) {
            // Any failure, such as an unparsable request or a missing service, is only printed, so
            // the page gets no error.
            e.printStackTrace()
        }
    }
}
