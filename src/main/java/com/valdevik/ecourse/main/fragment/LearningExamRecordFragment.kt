/*
 * Shows the exam entries of the paged learning-progress response as a list, using the paging of
 * BaseListFragment. Each loadData call requests the page in currentPage. It then replaces the
 * adapter rows on refresh or appends them otherwise, and reports the outcome through loadFinished.
 * An EventProgressBean on the bus restarts loading from page 1.
 */
package com.valdevik.ecourse.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.api.LearningProgressApi
import com.valdevik.ecourse.bean.EventProgressBean
import com.valdevik.ecourse.bean.LearningProgressBean
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.core.base.BaseListFragment
import com.valdevik.ecourse.core.exception.RequestException
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.core.widget.ViewStatusManager
import com.valdevik.ecourse.main.adapter.LearningExamRecordAdapter
import kotlinx.android.synthetic.main.fragment_learning_progress.mViewStatusManager

class LearningExamRecordFragment:BaseListFragment() {
    private val api by lazy { RetrofitClient.getInstance().create(LearningProgressApi::class.java) }

    override val mAdapter: LearningExamRecordAdapter = LearningExamRecordAdapter()

    override fun loadData(isRefresh: Boolean) {
        launchNet(api.learningProgressAsync(page = currentPage),
            object : NetCallback<LearningProgressBean>() {
                override fun onError(e: RequestException) {
                    super.onError(e)
                    // A failed request is reported to the paging as unsuccessful, while the status
                    // view is still moved out of its loading state.
                    loadFinished(false)
                    mViewStatusManager.status = ViewStatusManager.ViewStatus.success
                }

                override fun onSuccess(data: LearningProgressBean) {
                    // Without this clear, a refresh would append the first page after the rows
                    // already shown and duplicate them.
                    if(isRefresh) {
                        mAdapter.data.clear()
                    }
                    mAdapter.addData(data.data.exam)
                    mViewStatusManager.status = ViewStatusManager.ViewStatus.success
                    loadFinished(true)
                }
            }
        ,scope)
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun setListener() {
        // registerInBus ties the subscription to this fragment. currentPage is reset before
        // initData so the reload starts from the first page.
        Bus.bus.ofType(EventProgressBean::class.java).subscribe{
            currentPage = 1
            initData()
        }.registerInBus(this)
    }
}
