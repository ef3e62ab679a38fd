package com.valdevik.ecourse.main.activity

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.R
import com.valdevik.ecourse.api.VideoApi
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.core.base.BaseActivity
import com.valdevik.ecourse.core.exception.RequestException
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.core.widget.ViewStatusManager.ViewStatus
import com.valdevik.ecourse.init
import com.valdevik.ecourse.main.activity.exam.PrepareExamAntivity
import com.valdevik.ecourse.main.adapter.CourseListAdapter
import com.valdevik.ecourse.main.adapter.RelevantPapersAdapter
import kotlinx.android.synthetic.main.layout_base_list.*

/**
 * 检索结果: the courses ("video") or papers ("exam") that match DataRetrievalActivity's search, page by page.
 */
class SearchResultActivity : BaseActivity() {

    private val api by lazy { RetrofitClient.getInstance().create(VideoApi::class.java) }
    private val courseAdapter = CourseListAdapter()
    private val paperAdapter = RelevantPapersAdapter()
    private var page = 1

    override fun getContentView() = R.layout.layout_base_list

    override fun hasToolbar() = true

    override fun initView() {
        setToolbar("检索结果", true)
        mRecyclerView.init(this, 1f)
        mRecyclerView.adapter = if (extra("searchType") == "video") courseAdapter else paperAdapter
        mSmartRefreshLayout.setEnableRefresh(false)
    }

    override fun setListener() {
        paperAdapter.setOnItemClickListener { _, _, position ->
            PrepareExamAntivity.start(this, paperAdapter.data[position].examid)
        }
        mSmartRefreshLayout.setOnLoadMoreListener { loadData() }
        mViewStatusManager.setStatusChangeListener { loadData() }
    }

    override fun initData() {
        mViewStatusManager.setStatus(ViewStatus.loading)
        loadData()
    }

    private fun extra(key: String) = intent.getStringExtra(key) ?: ""

    private fun loadData() {
        if (extra("searchType") == "video") launchNet(api.searchCourseAsync(searchType = extra("searchType"),
            keyword = extra("keyword"), field = extra("field"), subjects = extra("subjects"), time = extra("time"),
            matching = extra("matching"), page = page), callback(courseAdapter), scope)
        else launchNet(api.searchExamAsync(searchType = extra("searchType"),
            keyword = extra("keyword"), field = extra("field"), subjects = extra("subjects"), time = extra("time"),
            matching = extra("matching"), page = page), callback(paperAdapter), scope)
    }

    /** Appends a page; fewer rows than the limit (20) mean there is no more. */
    private fun <T> callback(adapter: BaseQuickAdapter<T, *>) = object : NetCallback<MutableList<T>>() {
        override fun onSuccess(data: MutableList<T>) {
            adapter.addData(data)
            page++
            mViewStatusManager.setStatus(if (adapter.data.isEmpty()) ViewStatus.empty else ViewStatus.success)
            mSmartRefreshLayout.finishLoadMore(0, true, data.size < 20)
        }

        override fun onError(e: RequestException) {
            super.onError(e)
            if (adapter.data.isEmpty()) mViewStatusManager.setStatus(ViewStatus.error)
            mSmartRefreshLayout.finishLoadMore(false)
        }
    }

    companion object {
        fun launch(activity: Activity, searchType: String, keyword: String, field: String, subjects: String,
                   time: String, matching: String) {
            activity.startActivity(Intent(activity, SearchResultActivity::class.java).putExtras(bundleOf(
                "searchType" to searchType, "keyword" to keyword, "field" to field,
                "subjects" to subjects, "time" to time, "matching" to matching)))
        }
    }
}
