/*
 * Provides a UTF-8 charset constant and a recursive directory size sum in bytes.
 */
package app.util

import java.io.File
import java.nio.charset.Charset

// ======================================================================
// 文件处理类
// ======================================================================

val UTF8: Charset = Charset.forName("utf-8")		// 设置字符集

/**
 * 计算目录总大小
 * @return 返回计算所得大小
 */
fun File?.folderSize(): Long {
    if (this != null) {
        var size: Long = 0
        try {
            // listFiles returns null for a plain file or an I/O error, so a plain-file receiver
            // gives 0, not its length.
            val files = listFiles() // 目录什么都没有，直接返回
            if (files == null || files.isEmpty()) return 0

            // 遍历计算所有的文件与目录大小
            for (file in files)
                size += if (file.isDirectory)
                    file.folderSize()
                else
                    file.length()
            return size
        } catch (e: Exception) {
            // After an exception, the bytes counted so far are returned.
            e.printStackTrace()
        }
        return size
    }
    return 0
}
