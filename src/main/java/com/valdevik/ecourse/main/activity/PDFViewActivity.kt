/*
 * Downloads a document from a URL into the app's external "pdf" directory and shows it in an
 * embedded TbsReaderView. initView checks the url extra and calls download. download checks in the
 * background whether the file is already complete. If it is, loadFile runs straight away. If not,
 * a download is started on the UI thread, and its listener either calls loadFile or finishes the
 * activity on error. taskId links that download to onDestroy, which pauses it, and start is the
 * entry point that packs the url and title extras.
 */
package com.valdevik.ecourse.main.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Surface
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.tencent.smtt.sdk.TbsReaderView
import com.valdevik.ecourse.core.base.BaseActivity
import com.valdevik.ecourse.core.extension.uiThread
import com.valdevik.ecourse.core.utils.FileUtils
import com.valdevik.ecourse.core.utils.XDownloadListener
import com.valdevik.ecourse.core.utils.XDownloadManager
import java.io.File
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.matchParent

class PDFViewActivity : BaseActivity(), TbsReaderView.ReaderCallback {
    /**
     * Read lazily from the "url" extra and may be null, which is why initView checks it before
     * download uses it.
     */
    private val url by lazy { intent.getStringExtra("url") }
    private val intentTitle by lazy { intent.getStringExtra("title") }
    /**
     * Created lazily on first use, so onDestroy still creates it even when no file was ever
     * loaded.
     */
    private val tbsReaderView: TbsReaderView by lazy { TbsReaderView(getActivity(), this) }
    private val rootView by lazy {
        FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(matchParent, matchParent)
        }
    }
    /**
     * Stays 0 until start_download returns an id, so onDestroy passes 0 to pause_single when the
     * file was already complete or the download never started.
     */
    private var taskId = 0

    private fun clearRootView() {
        rootView.removeAllViews()
    }

    override fun initView() {
        setToolbar(intentTitle, true)

        // download and its path splitting need a non-empty url, so the activity closes before
        // anything is attempted.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        download()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only rotations 0, 90 and 270 resize the reader; ROTATION_180 matches neither branch and
        // leaves the size unchanged.
        val rot = windowManager.defaultDisplay.rotation
        // The size is read inside post so that it reflects the layout for the new orientation.
        if (rot == Surface.ROTATION_90 || rot == Surface.ROTATION_270) {
            rootView.post {
                val h = rootView.height
                val w = rootView.width
                tbsReaderView.onSizeChanged(w, h)
            }
        } else if (rot == Surface.ROTATION_0) {
            rootView.post {
                val h = rootView.height
                val w = rootView.width
                tbsReaderView.onSizeChanged(w, h)
            }
        }
    }

    override fun onDestroy() {
        tbsReaderView.onStop()
        this.clearRootView()
        XDownloadManager.getInstance().pause_single(taskId)
        super.onDestroy()
    }

    private fun download() {
        val dialog = dialog("加载中")
        val split = url.split("/").toTypedArray()
        val file = File(
            getExternalFilesDir("pdf")!!.absolutePath + "/" + split[split.size - 1]
        )
        doAsync {
            // A file already reported complete is opened without touching the network; loadFile
            // switches to the UI thread itself.
            if (XDownloadManager.getInstance().isComplete(url, file.absolutePath)) {
                loadFile(file.absolutePath)
                dialog.dismiss()
            } else {
                uiThread {
                    // The returned id is kept in taskId so onDestroy can pause this download.
                    taskId = XDownloadManager.getInstance().start_download(url, file.absolutePath, object : XDownloadListener() {
                        override fun downloaded(task: BaseDownloadTask) {
                            // The dialog is only shown from started, so it may not be visible when
                            // this runs.
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                            loadFile(task.targetFilePath)
                            LogUtils.d("下载完成")
                        }

                        override fun error(task: BaseDownloadTask, e: Throwable) {
                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }
                            ToastUtils.showShort("文件加载错误")
                            // Any download error closes the viewer rather than leaving an empty
                            // screen.
                            finish()
                        }

                        override fun started(task: BaseDownloadTask) {
                            LogUtils.d(task.id.toString() + "开始下载")
                            dialog.show()
                        }
                    })
                }
            }
        }
    }

    override fun getContentView(): FrameLayout {
        return rootView
    }

    /**
     * Must run at most once per activity, because each call adds the same tbsReaderView to
     * rootView again.
     */
    private fun loadFile(filePath: String) {
        uiThread {
            val file = File(filePath)
            LogUtils.e("文件路径：" + filePath)
            // Force dark is turned off on API 29 and higher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                tbsReaderView.isForceDarkAllowed = false
            }
            rootView.addView(tbsReaderView, RelativeLayout.LayoutParams(matchParent, matchParent))
            //解析文件
            val fileType = FileUtils.getFileType(filePath)
            val bundle = Bundle()
            bundle.putString("filePath", file.path)
            bundle.putString("tempPath", FileUtils.createCachePath(this))
            // openFile is only called when the reader accepts the file type; otherwise the reader
            // view stays attached but empty.
            if (tbsReaderView.preOpen(fileType, false)) {
                tbsReaderView.openFile(bundle)
            }
        }
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    /**
     * Reader callback actions are ignored.
     */
    override fun onCallBackAction(p0: Int?, p1: Any?, p2: Any?) {

    }

    companion object {
        /**
         * The title defaults to a fixed preview label when the caller gives none.
         */
        fun start(context: Context, url: String, title: String = "文件预览") {
            val intent = Intent(context, PDFViewActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

}
