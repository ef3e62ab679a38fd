/*
 * Shows each exam paper's name in a one-line platform row. No tap listener is set here, so a host
 * such as SearchResultActivity adds its own.
 */
package com.valdevik.ecourse.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.ecourse.bean.ExamListBean

/**
 * 相关试卷: the paper names.
 */
class RelevantPapersAdapter : BaseQuickAdapter<ExamListBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {

    override fun convert(holder: BaseViewHolder, item: ExamListBean) {
        holder.setText(android.R.id.text1, item.examname)
    }
}
