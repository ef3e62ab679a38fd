/*
 * Binds course rows and opens a tapped course's video screen with its id and cover image. Cover
 * paths go through ImageLoader.resolveUrl with this adapter before loading.
 */
package com.valdevik.ecourse.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.ecourse.ImageLoader
import com.valdevik.ecourse.R
import com.valdevik.ecourse.bean.CourseListBean
import com.valdevik.ecourse.main.activity.VideoActivity

/**
 * 课程列表: cover, name, teacher and date of each course; a tap opens the course in VideoActivity.
 */
class CourseListAdapter : BaseQuickAdapter<CourseListBean.Data, BaseViewHolder>(R.layout.item_course) {

    init {
        // Set once at construction, so every screen using this adapter gets the same tap
        // behaviour. position indexes data directly.
        setOnItemClickListener { _, _, position ->
            VideoActivity.start(context, data[position].courseid, data[position].courseimage)
        }
    }

    override fun convert(holder: BaseViewHolder, item: CourseListBean.Data) {
        ImageLoader.load(holder.getView(R.id.iv_cover), ImageLoader.resolveUrl(this, item.courseimage))
        holder.setText(R.id.tv_name, item.coursename)
        holder.setText(R.id.tv_teacher, item.coursespeakname)
        holder.setText(R.id.tv_date, item.updatetime)
    }
}
