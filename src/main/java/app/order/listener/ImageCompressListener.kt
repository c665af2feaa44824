/*
 * Feeds Luban compression results back to the sign-in detail screen, one image per callback. Each
 * outcome either adds the file to compressedFiles or increments skippedCount, then calls
 * tryUploadIfReady. Every image is therefore counted in exactly one of the two.
 */
package app.order.listener

import com.sydenex.worker.view.order.activity.SignInDetailActivity
import top.zibin.luban.OnCompressListener
import java.io.File

class ImageCompressListener(private val activity: SignInDetailActivity) : OnCompressListener {

    override fun onStart() {
    }

    /**
     * A successful compression adds the file.
     */
    override fun onSuccess(index: Int, file: File) {
        activity.compressedFiles.add(file)
        activity.tryUploadIfReady()
    }


    /**
     * A failed compression bumps the count instead, so tryUploadIfReady still runs.
     */
    override fun onError(index: Int, e: Throwable) {
        activity.skippedCount++
        activity.tryUploadIfReady()
    }
}
