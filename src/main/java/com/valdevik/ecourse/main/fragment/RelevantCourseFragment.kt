/*
 * Lists courses related to one course as a single fetch, with loading, refresh and load-more all
 * switched off. loadData ignores its refresh flag and delegates to loadRelevantCourses. That
 * method sends the user's token, account, college name, top-unvise value and the course id to
 * VideoApi.relevantCourseAsync as one Gson-encoded JSON string. Results are appended without
 * clearing the adapter, then loadFinished(true) is called. A failure calls loadFinished(false).
 */
package com.valdevik.ecourse.main.fragment

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.valdevik.ecourse.AppConfigHolder
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.api.VideoApi
import com.valdevik.ecourse.bean.CourseListBean
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.core.base.BaseListFragment
import com.valdevik.ecourse.core.exception.RequestException
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.init
import com.valdevik.ecourse.main.adapter.CourseListAdapter

/***相关课程***/
class RelevantCourseFragment : BaseListFragment() {

    /**
     * Falls back to an empty string when the fragment was created without a courseId argument, for
     * example not through newInstance.
     */
    private val courseId by lazy { arguments?.getString("courseId") ?: "" }

    override var openLoading: Boolean = false
    override var openRefresh: Boolean = false

    override var openloadMore: Boolean = false
    override val mAdapter: CourseListAdapter = CourseListAdapter()

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }
    override fun initViewAfterView() {
        super.initViewAfterView()
        recyclerView.init(mContext, 1f)
    }

    /**
     * The refresh flag is not passed on, so every call takes the same append path.
     */
    override fun loadData(refresh: Boolean) {
        loadRelevantCourses()
    }

    //相关的课程
    private fun loadRelevantCourses(){
        val map = HashMap<String, String>()
        map["token"] = AppConfigHolder.userInfo.getToken()
        map["account"] = AppConfigHolder.userInfo.getAccount()
        map["collegename"] = AppConfigHolder.userInfo.getCollegeName()
        map["courseid"] = courseId
        map["istopunvise"] = AppConfigHolder.userInfo.getTopUnvise()
        // Unlike the PDF request, this map carries no page or limit field.
        val datas = Gson().toJson(map)
        launchNet(
            call = api.relevantCourseAsync(datas),
            callback = object : NetCallback<List<CourseListBean.Data>>(false) {
                override fun onError(e: RequestException) {
                    super.onError(e)
                    loadFinished(false)
                }
                override fun onSuccess(result: List<CourseListBean.Data>) {
                    // An empty list skips addData but still reaches loadFinished(true), so both
                    // outcomes report success.
                    if(result.isNotEmpty()){
                        mAdapter.addData(result)
                    }
                    loadFinished(true)
                }
            },
            scope = scope
        )
    }
    companion object{
        /**
         * Stores the id under "courseId", the same key the lazy courseId property reads back.
         */
        fun newInstance(courseId: String): RelevantCourseFragment {
            val fragment = RelevantCourseFragment()
            fragment.arguments = bundleOf("courseId" to courseId)
            return fragment
        }
    }
    /**
     * Declared below the companion but lazy, so it is built on first use inside
     * loadRelevantCourses whatever the declaration order.
     */
    private val api: VideoApi by lazy {
        RetrofitClient.getInstance().create(VideoApi::class.java)
    }
}
