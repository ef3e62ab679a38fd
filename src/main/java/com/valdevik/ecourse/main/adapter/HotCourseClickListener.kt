/*
 * Click handler for one hot-course card: when clicked, it opens VideoActivity with the course id
 * and image of entry position in bean.hot, read at click time.
 */
package com.valdevik.ecourse.main.adapter

import android.view.View
import com.valdevik.ecourse.bean.HomeBean
import com.valdevik.ecourse.main.activity.VideoActivity

internal class HotCourseClickListener(
    private val position: Int,
    private val adapter: HomeAdapter,
    private val bean: HomeBean) :
    View.OnClickListener {

    override fun onClick(v: View) {
        VideoActivity.start(adapter.context,
            bean.hot!![position].courseid,
            bean.hot!![position].courseimage)
    }
}
