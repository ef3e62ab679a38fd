/*
 * Lists a course's PDF files by name in a one-line platform row. A tap resolves the file's pdfurl
 * through ImageLoader.resolveUrl with this adapter and opens it, with its name, in
 * PDFViewActivity.
 */
package com.valdevik.ecourse.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.ecourse.ImageLoader
import com.valdevik.ecourse.bean.PDFBean
import com.valdevik.ecourse.main.activity.PDFViewActivity

/**
 * 课程PDF: the file names; a tap opens the file in PDFViewActivity.
 */
class PDFAdapter : BaseQuickAdapter<PDFBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {

    init {
        setOnItemClickListener { _, _, position ->
            PDFViewActivity.start(context, ImageLoader.resolveUrl(this, data[position].pdfurl), data[position].pdfname)
        }
    }

    override fun convert(holder: BaseViewHolder, item: PDFBean) {
        holder.setText(android.R.id.text1, item.pdfname)
    }
}
