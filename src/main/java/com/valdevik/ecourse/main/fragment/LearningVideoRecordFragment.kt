/*
 * Loads pages of the learning-progress query and shows only their video records. Each page is
 * appended to the list, which is cleared first on refresh. Posting an EventProgressBean on the Bus
 * resets to page 1 and reloads through initData.
 */
package com.valdevik.ecourse.main.fragment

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
import com.valdevik.ecourse.main.adapter.LearningVideoRecordAdapter

/**
 * Lists the video records of the learning-progress query, reloading from page 1 whenever an
 * EventProgressBean is posted on the bus.
 */
class LearningVideoRecordFragment : BaseListFragment() {
    private val api by lazy { RetrofitClient.getInstance().create(LearningProgressApi::class.java) }

    override val mAdapter = LearningVideoRecordAdapter()

    override fun loadData(refresh: Boolean) {
        // currentPage, not refresh, decides which page is sent, so the bus handler sets it to 1
        // before reloading.
        launchNet(api.learningProgressAsync(page = currentPage), object : NetCallback<LearningProgressBean>() {
            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
            }

            override fun onSuccess(data: LearningProgressBean) {
                if (refresh) {
                    mAdapter.data.clear()
                }
                mAdapter.addData(data.data.video)
                // loadFinished gets true only when this page brought videos; an empty page passes
                // false.
                loadFinished(data.data.video.isNotEmpty())
            }
        }, scope)
    }

    override fun setListener() {
        Bus.bus.ofType(EventProgressBean::class.java).subscribe {
            currentPage = 1
            // registerInBus keys the subscription to this fragment so it can be unregistered along
            // with it.
            initData()
        }.registerInBus(this)
    }
}
