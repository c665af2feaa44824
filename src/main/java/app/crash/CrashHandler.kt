/*
 * Writes an uncaught exception's stack trace to a timestamped log file under the application's
 * "diskCache"/"logCat" directory. It then passes the exception to the previously installed default
 * handler, if one was kept, calls the application's onCrash, and ends the process with status 10.
 * The constructor must run before this handler is installed, so that it captures the earlier
 * default handler rather than itself.
 */
package app.crash

import app.log.logd
import app.util.isNullOrNullString
import com.sydenex.BaseApplication
import com.sydenex.worker.MainApplication
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date

class CrashHandler : Thread.UncaughtExceptionHandler{

    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    private val application : MainApplication

    constructor(application: MainApplication) {
        this.application = application
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The platform's kill-application handler is discarded, so the chained call in
        // uncaughtException is skipped for it and onCrash still gets to run before the explicit
        // exit.
        if (defaultHandler!=null  && defaultHandler!!::class.java.name == "com.android.internal.os.RuntimeInit\$KillApplicationHandler") {
            defaultHandler = null
        }
    }


    override fun uncaughtException(thread: Thread, ex: Throwable) {

        //保存异常信息到本地
        val stringBuffer = StringWriter()
        val printWriter = PrintWriter(stringBuffer)
        ex.printStackTrace(printWriter)

        val content: String = stringBuffer.toString()

        // A null application instance or an empty directory path skips only the file write;
        // chaining, onCrash and exit still happen.
        val logDir =  BaseApplication.instance?.getCustomDir("diskCache", "logCat")
        if (!logDir.isNullOrEmpty()) {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // The name has one-second resolution, so two crashes within the same second map to the
            // same file, and the later one replaces the earlier.
            val time = format.format(Date())
            //File.log名称
            val crashFileName = "crash-$time.log"
            val file = File(logDir)
            val crashFile = File(file, crashFileName)

            if (!isNullOrNullString(content)) {
                // The old file is deleted first, and the stream below also opens with
                // append=false, so the file holds only this trace.
                if (crashFile.exists()) {
                    crashFile.delete()
                }
                if(crashFile.parentFile?.exists() == false){
                    crashFile.parentFile?.mkdirs()
                }
                //使用 use { 流对象 ->  } 会自动关闭流释放
                try {
                    FileOutputStream(crashFile, false).use { stream ->
                        logd("write --> content==" + content)
                        val bytes = content.toByteArray(Charset.forName("utf-8"))
                        stream.write(bytes, 0, bytes.size)
                        stream.flush()
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        defaultHandler?.uncaughtException(thread,ex)
        ex.printStackTrace()
        logd("UncaughtExceptionHandler>>" + ex.message)
        application.onCrash()

        // Reached unless the chained handler or onCrash has already ended the process.
        System.exit(10)
    }
}
