/*
 * Lists the account's collected courses page by page. Each page number goes straight to
 * myCourseAsync, and the rows are drawn by the course adapter, which opens a tapped course.
 */
package com.valdevik.ecourse.main.activity

import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.api.VideoApi
import com.valdevik.ecourse.bean.CourseListBean
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.main.adapter.CourseListAdapter

/**
 * 我的课程: the account's collected courses, page by page.
 */
class MyCourseActivity : BaseListActivity<CourseListBean.Data>() {

    /**
     * The VideoApi service is created on first use.
     */
    private val videoApi by lazy { RetrofitClient.getInstance().create(VideoApi::class.java) }

    override val adapter = CourseListAdapter()
    override val screenTitle = "我的课程"

    override fun load(page: Int, callback: NetCallback<List<CourseListBean.Data>>) =
        launchNet(videoApi.myCourseAsync(page = page), callback, scope)
}
