/*
 * Static folder-size lookup by path for Java callers, built on the folderSize extension.
 */
package com.sydenex.util

import app.util.folderSize
import java.io.File

object FileUtils {

    /**
     * The total size in bytes of the folder at path; 0 for null.
     */
    @JvmStatic
    fun getFolderSize(path: String?): Long = path?.let { File(it) }.folderSize()
}
