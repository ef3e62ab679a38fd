/*
 * Shows search results for a query passed in six intent extras by launch. A searchType of "video"
 * selects the course adapter and searchCourseAsync; any other value selects the paper adapter and
 * searchExamAsync. Every request resends all six extras along with the page number. Tapping a
 * paper opens its detail screen.
 */
package com.valdevik.ecourse.main.activity

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.api.VideoApi
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.main.activity.exam.PrepareExamAntivity
import com.valdevik.ecourse.main.adapter.CourseListAdapter
import com.valdevik.ecourse.main.adapter.RelevantPapersAdapter

/**
 * 检索结果: the courses ("video") or papers ("exam") that match DataRetrievalActivity's search, page by page.
 */
class SearchResultActivity : BaseListActivity<Any>() {

    private val api by lazy { RetrofitClient.getInstance().create(VideoApi::class.java) }
    /**
     * Compared exactly, so an absent searchType reads as empty and takes the paper branch.
     */
    private val video by lazy { extra("searchType") == "video" }

    /**
     * The cast erases each adapter's item type so both fit the Any-typed list. It only holds while
     * the loaded items match the adapter chosen by the same flag.
     */
    @Suppress("UNCHECKED_CAST")
    override val adapter by lazy {
        (if (video) CourseListAdapter() else RelevantPapersAdapter().apply {
            setOnItemClickListener { _, _, position -> PrepareExamAntivity.start(this@SearchResultActivity, data[position].examid) }
        }) as BaseQuickAdapter<Any, BaseViewHolder>
    }
    override val screenTitle = "检索结果"

    /**
     * Missing extras become empty strings, so every search parameter is always sent.
     */
    private fun extra(key: String) = intent.getStringExtra(key) ?: ""

    override fun load(page: Int, callback: NetCallback<List<Any>>) {
        val call = if (video) api.searchCourseAsync(searchType = extra("searchType"), keyword = extra("keyword"),
            field = extra("field"), subjects = extra("subjects"), time = extra("time"), matching = extra("matching"), page = page)
        else api.searchExamAsync(searchType = extra("searchType"), keyword = extra("keyword"),
            field = extra("field"), subjects = extra("subjects"), time = extra("time"), matching = extra("matching"), page = page)
        launchNet(call, callback, scope)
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
