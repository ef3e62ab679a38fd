/*
 * Adapts FileDownloader's listener so subclasses override only the callbacks they need; every
 * callback does nothing by default.
 */
package com.valdevik.ecourse.core.utils

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener

/**
 * A FileDownloader listener that reports only start, completion (downloaded) and failure.
 */
abstract class XDownloadListener : FileDownloadListener() {
    override fun started(task: BaseDownloadTask) {}

    open fun downloaded(task: BaseDownloadTask) {}

    /**
     * Errors are ignored unless a subclass overrides error.
     */
    override fun error(task: BaseDownloadTask, e: Throwable) {}

    /**
     * Completion is forwarded to downloaded, so subclasses override downloaded rather than
     * completed.
     */
    override fun completed(task: BaseDownloadTask) = downloaded(task)

    override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

    override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

    override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

    override fun warn(task: BaseDownloadTask) {}
}
