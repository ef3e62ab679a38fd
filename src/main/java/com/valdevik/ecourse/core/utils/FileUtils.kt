package com.valdevik.ecourse.core.utils

import android.content.Context
import java.io.File

object FileUtils {
    /** The file's extension in lower case ("pdf" for "a.PDF"), "" without one. */
    fun getFileType(path: String): String = path.substringAfterLast('/').substringAfterLast('.', "").lowercase()

    /** A folder in the app's cache for a reader's temporary files. */
    fun createCachePath(context: Context): String = File(context.cacheDir, "reader_temp").apply { mkdirs() }.absolutePath
}
