/*
 * Binds one exam record per row from the learning-progress data. The exam name, score and test
 * date go into the three text views of item_learning_exam_record through chained setText calls,
 * and the rows take no taps here.
 */
package com.valdevik.ecourse.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.ecourse.R
import com.valdevik.ecourse.bean.LearningProgressBean

/**
 * Exam record rows: exam name, score and test date.
 */
class LearningExamRecordAdapter :
    BaseQuickAdapter<LearningProgressBean.Exam, BaseViewHolder>(R.layout.item_learning_exam_record) {
    override fun convert(holder: BaseViewHolder, item: LearningProgressBean.Exam) {
        holder.setText(R.id.tv_exam_name, item.examname)
            .setText(R.id.tv_score, item.score)
            .setText(R.id.tv_test_date, item.testdate)
    }
}
