/*
 * Base for paged list screens. Subclasses supply an adapter, a title and a one-page request; this
 * class tracks the last page that loaded, merges results into the adapter, and drives the refresh
 * layout and the status view.
 */
package com.valdevik.ecourse.main.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.R
import com.valdevik.ecourse.api.HomeApi
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.core.base.BaseActivity
import com.valdevik.ecourse.core.exception.RequestException
import com.valdevik.ecourse.core.widget.ViewStatusManager.ViewStatus
import com.valdevik.ecourse.init
import kotlinx.android.synthetic.main.layout_base_list.*

/**
 * The app's list screens: a toolbar titled screenTitle over layout_base_list. Pulling down
 * reloads page 1, pulling up (when paged) appends the next page, the error view's retry reloads.
 */
abstract class BaseListActivity<T> : BaseActivity() {

    protected val homeApi: HomeApi by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    // The last page that loaded successfully. It advances only in onSuccess, so a failed load-more
    // asks for the same next page again.
    private var page = 1

    abstract val adapter: BaseQuickAdapter<T, BaseViewHolder>
    abstract val screenTitle: String
    open val paged = true

    /** Requests one page (1-based) with launchNet, reporting to callback. */
    abstract fun load(page: Int, callback: NetCallback<List<T>>)

    override fun getContentView(): Any = R.layout.layout_base_list

    override fun hasToolbar() = true

    override fun initView() {
        setToolbar(screenTitle, true)
        mRecyclerView.init(this, 1f)
        mRecyclerView.adapter = adapter
        mSmartRefreshLayout.setEnableLoadMore(paged)
    }

    override fun setListener() {
        mSmartRefreshLayout.setOnRefreshListener { loadPage(1) }
        // After pages 1 and 2 have loaded, this asks for page 3; page is not changed until that
        // request succeeds.
        mSmartRefreshLayout.setOnLoadMoreListener { loadPage(page + 1) }
        mViewStatusManager.setStatusChangeListener { loadPage(1) }
    }

    override fun initData() {
        mViewStatusManager.setStatus(ViewStatus.loading)
        loadPage(1)
    }

    private fun loadPage(next: Int) = load(next, object : NetCallback<List<T>>() {
        override fun onSuccess(data: List<T>) {
            page = next
            // Page 1 replaces the list, as a refresh does, and any other page appends to it.
            if (next == 1) adapter.setList(data) else adapter.addData(data)
            mSmartRefreshLayout.finishRefresh()
            // An empty page is treated as the end, so load-more reports that there is no more
            // data.
            mSmartRefreshLayout.finishLoadMore(0, true, data.isEmpty())
            mViewStatusManager.setStatus(if (adapter.data.isEmpty()) ViewStatus.empty else ViewStatus.success)
        }

        override fun onError(e: RequestException) {
            super.onError(e)
            mSmartRefreshLayout.finishRefresh(false)
            mSmartRefreshLayout.finishLoadMore(false)
            // When rows are already shown, a failure keeps them and only shows a toast (when
            // showError is set), so the error view appears only on an empty list.
            if (adapter.data.isEmpty()) mViewStatusManager.setStatus(ViewStatus.error)
        }
    })
}
