/*
 * Click handler for one course card in a category row: when clicked, it opens VideoActivity with
 * the courseid and courseimage of entry position in data.videolist, read at click time.
 */
package com.valdevik.ecourse.main.adapter

import android.view.View
import com.valdevik.ecourse.bean.HomeListBean
import com.valdevik.ecourse.main.activity.VideoActivity

/**
 * 视频课程点击监听
 *
 */
internal class VideoCourseClickListener(
    private val position: Int,
    private val adapter: HomeAdapter,
    private val data: HomeListBean.Data) :
    View.OnClickListener {

    override fun onClick(v: View) {
        VideoActivity.start(
            adapter.context,
            data.videolist[position].courseid, data.videolist[position].courseimage
        )
    }


}
