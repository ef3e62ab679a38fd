/*
 * Shows one topic. start passes the topic name, title and banner URL. The banner becomes a header
 * view above the course list, and each page of courses is requested by topic name.
 */
package com.valdevik.ecourse.main.activity

import android.content.Context
import android.content.Intent
import com.valdevik.ecourse.ImageLoader
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.bean.CourseListBean
import com.valdevik.ecourse.core.exception.RequestException
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.main.adapter.CourseListAdapter

/**
 * 专题: the topic's banner image over its courses.
 */
class ThemeActivity : BaseListActivity<CourseListBean.Data>() {

    override val adapter = CourseListAdapter()
    override val screenTitle by lazy { intent.getStringExtra("title") ?: "" }

    override fun initView() {
        super.initView()
        // The header sits above the course rows, so it stays at the top as pages are added.
        adapter.addHeaderView(ImageLoader.createCoverView(this,
            ImageLoader.resolveUrl(adapter, intent.getStringExtra("banner"))))
    }

    override fun load(page: Int, callback: NetCallback<List<CourseListBean.Data>>) = launchNet(
        homeApi.getVideoListByZAsync(topicName = intent.getStringExtra("topicName") ?: "", page = page),
        object : NetCallback<CourseListBean>() {
            override fun onSuccess(data: CourseListBean) = callback.onSuccess(data.data)
            override fun onError(e: RequestException) = callback.onError(e)
        }, scope)

    companion object {
        fun start(context: Context, topicName: String, title: String, banner: String) {
            context.startActivity(Intent(context, ThemeActivity::class.java).putExtra("topicName", topicName)
                .putExtra("title", title).putExtra("banner", banner))
        }
    }
}
