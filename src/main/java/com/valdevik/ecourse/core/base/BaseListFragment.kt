package com.valdevik.ecourse.core.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valdevik.ecourse.R
import com.valdevik.ecourse.core.widget.ViewStatusManager
import kotlinx.android.synthetic.main.layout_base_list.*

/**
 * A paged list: initData() and pull-to-refresh load page 1 with loadData(true), load-more the
 * next page with loadData(false); the subclass reports each answer with loadFinished(hasMore).
 */
abstract class BaseListFragment : BaseFragment() {
    abstract val mAdapter: BaseQuickAdapter<*, *>
    open var openRefresh = true
    open var openloadMore = true

    /** Shows the loading status until the first loadFinished. */
    open var openLoading = true
    var currentPage = 1

    val recyclerView: RecyclerView get() = mRecyclerView
    val mStatusManager: ViewStatusManager get() = mViewStatusManager

    override fun getLayoutId() = R.layout.layout_base_list

    abstract fun loadData(refresh: Boolean)

    open fun layoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(mContext)

    open fun initViewAfterView() {}

    override fun initView() {
        recyclerView.layoutManager = layoutManager()
        recyclerView.adapter = mAdapter
        mSmartRefreshLayout.setEnableRefresh(openRefresh)
        mSmartRefreshLayout.setEnableLoadMore(openloadMore)
        mSmartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            loadData(true)
        }
        mSmartRefreshLayout.setOnLoadMoreListener {
            currentPage += 1
            loadData(false)
        }
        mStatusManager.setStatusChangeListener { initData() }
        mStatusManager.status = if (openLoading) ViewStatusManager.ViewStatus.loading else ViewStatusManager.ViewStatus.success
        initViewAfterView()
    }

    override fun initData() {
        currentPage = 1
        loadData(true)
    }

    /** Ends refresh and load-more; with hasMore false no further page is asked for. */
    fun loadFinished(hasMore: Boolean) {
        mSmartRefreshLayout.finishRefresh(0, true, !hasMore)
        mSmartRefreshLayout.finishLoadMore(0, true, !hasMore)
        mSmartRefreshLayout.setNoMoreData(!hasMore)
        mStatusManager.status = ViewStatusManager.ViewStatus.success
    }
}
