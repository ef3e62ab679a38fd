package com.valdevik.ecourse.core.utils

import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.model.FileDownloadStatus

/** Downloads files to a path with FileDownloader. */
object XDownloadManager {
    fun getInstance() = this

    /** Whether url has been downloaded completely to path. */
    fun isComplete(url: String, path: String): Boolean =
        FileDownloader.getImpl().getStatus(url, path) == FileDownloadStatus.completed

    /** Starts the download and returns its task id. */
    fun start_download(url: String, path: String, listener: XDownloadListener): Int =
        FileDownloader.getImpl().create(url).setPath(path).setListener(listener).start()

    fun pause_single(id: Int) {
        FileDownloader.getImpl().pause(id)
    }
}
