/*
 * Click handler for one recommend card: at click time it reads entry position of bean.recommend
 * and opens VideoActivity with that course's id and image.
 */
package com.valdevik.ecourse.main.adapter

import android.view.View
import com.valdevik.ecourse.bean.HomeBean
import com.valdevik.ecourse.main.activity.VideoActivity

/**
 *热门推荐 点击
 */
internal class RecommendCourseClickListener(
    private val position: Int,
    private val adapter: HomeAdapter,
    private val bean: HomeBean) : View.OnClickListener {

    override fun onClick(v: View) {
        VideoActivity.start(adapter.context,
            bean.recommend!![position].courseid,
            bean.recommend!![position].courseimage)
    }
}
