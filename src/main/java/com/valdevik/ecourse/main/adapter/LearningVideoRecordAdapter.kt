/*
 * Binds one video record per row for LearningVideoRecordFragment's list. The video name, the
 * parent subject name from parentname and the watch time go into the three text views of
 * item_learning_video_record, and the rows take no taps here.
 */
package com.valdevik.ecourse.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.ecourse.R
import com.valdevik.ecourse.bean.LearningProgressBean

/**
 * Video record rows: video name, its subject and the time watched.
 */
class LearningVideoRecordAdapter :
    BaseQuickAdapter<LearningProgressBean.Video, BaseViewHolder>(R.layout.item_learning_video_record) {
    override fun convert(holder: BaseViewHolder, item: LearningProgressBean.Video) {
        holder.setText(R.id.tv_video_name, item.videoname)
            .setText(R.id.tv_subject, item.parentname)
            .setText(R.id.tv_video_time, item.videotime)
    }
}
