// Stand-in for the Tencent X5 document reader view (com.tencent.smtt.sdk.TbsReaderView): a plain view that answers
// whether it can show a file type and "opens" a file by showing its name and size.
package com.tencent.smtt.sdk

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import java.io.File

class TbsReaderView(context: Context, callback: ReaderCallback) : FrameLayout(context) {

    interface ReaderCallback {
        fun onCallBackAction(p0: Int?, p1: Any?, p2: Any?)
    }

    /** The path of the file shown, null before openFile. */
    var filePath: String? = null
        private set

    private val textView = TextView(context).also { addView(it) }

    fun preOpen(type: String?, b: Boolean) = type?.lowercase() in listOf("pdf", "doc", "docx", "txt", "xls", "xlsx", "ppt", "pptx")

    /** Shows the file given in "filePath". */
    fun openFile(bundle: Bundle) {
        val file = File(bundle.getString("filePath")!!)
        filePath = file.path
        textView.text = "${file.name} (${file.length()} B)"
    }

    fun onStop() {}

    fun onSizeChanged(w: Int, h: Int) {}
}
