/*
 * Lists exam papers related to one course and opens the exam preparation screen for a tapped
 * paper. loadPapers passes the course id and currentPage to VideoApi.relevantPapersAsync as
 * separate arguments, not as a JSON string. The response wraps the papers in examList, which is
 * appended when it is not empty, followed by loadFinished(true). Errors call loadFinished(false).
 */
package com.valdevik.ecourse.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.api.VideoApi
import com.valdevik.ecourse.bean.RelevantPapersBean
import com.valdevik.ecourse.core.base.BaseListFragment
import com.valdevik.ecourse.core.exception.RequestException
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.main.activity.exam.PrepareExamAntivity
import com.valdevik.ecourse.main.adapter.RelevantPapersAdapter

/*
 *相关试卷列表
 */

class RelevantPapersFragment : BaseListFragment() {

    /**
     * Falls back to an empty string when no courseId argument is present.
     */
    private val courseId by lazy { arguments?.getString("courseId") ?: "" }

    override var openLoading: Boolean = false

    override var openRefresh: Boolean = false
    override val mAdapter: RelevantPapersAdapter = RelevantPapersAdapter()
    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }
    override fun initViewAfterView() {
        super.initViewAfterView()

    }

    override fun setListener() {
        // The examid is looked up in the adapter's data at the tapped position, so it always
        // matches the row as currently listed.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            PrepareExamAntivity.start(
                mContext
                , mAdapter.data[position].examid
            )
        }
    }

    /**
     * The refresh flag is unused, so each call requests currentPage and appends without clearing.
     */
    override fun loadData(refresh: Boolean) {
        loadPapers()
    }

    private fun loadPapers() {
        launchNet(
            call = api.relevantPapersAsync(courseid = courseId, page = currentPage),
            callback = object : NetCallback<RelevantPapersBean>(false) {


                override fun onError(e: RequestException) {
                    super.onError(e)
                    loadFinished(false)
                }

                override fun onSuccess(result: RelevantPapersBean) {
                    // An empty examList adds nothing but still ends with loadFinished(true).
                    if(result.examList.isNotEmpty()){
                        mAdapter.addData(result.examList)
                    }
                    loadFinished(true)
                }
            },
            scope = scope
        )
    }

    private val api: VideoApi by lazy {
        RetrofitClient.getInstance().create(VideoApi::class.java)
    }

}
