/*
 * Click handler for one topic card: it opens VideoActivity with the course_id and course_image of
 * entry position in topic.list, looked up when the click happens.
 */
package com.valdevik.ecourse.main.adapter

import android.view.View
import com.valdevik.ecourse.bean.HomeListBean
import com.valdevik.ecourse.main.activity.VideoActivity

/**
 * 首页-专题
 */
internal class TopicCourseClickListener(
    private val position: Int,
    private val adapter: HomeAdapter,
    private val topic: HomeListBean.Topic) : View.OnClickListener {

    override fun onClick(v: View) {
        VideoActivity.start(adapter.context,
            topic.list[position].course_id, topic.list[position].course_image)
    }
}
