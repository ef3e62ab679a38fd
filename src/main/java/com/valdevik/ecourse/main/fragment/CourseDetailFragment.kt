/*
 * Fetches a course's detail once and hands the result to showDetail. The request is a JSON body
 * holding the stored token, account, college name, top-unvise flag and the courseId argument.
 * Subclasses reuse the request by overriding getLayoutId and showDetail.
 */
package com.valdevik.ecourse.main.fragment

import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.valdevik.ecourse.AppConfigHolder
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.R
import com.valdevik.ecourse.api.VideoApi
import com.valdevik.ecourse.bean.VideoDetailBean
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.core.base.BaseFragment
import com.valdevik.ecourse.core.extension.launchNet
import kotlinx.android.synthetic.main.fragment_course_detail.*

/**
 * 课程详情: the course's intro, objectives, materials and keywords from the course detail.
 */
open class CourseDetailFragment : BaseFragment() {

    private val api by lazy { RetrofitClient.getInstance().create(VideoApi::class.java) }

    override fun getLayoutId() = R.layout.fragment_course_detail

    override fun initData() {
        // Values may be null, as courseid is for a fragment made without arguments. Gson by
        // default leaves null entries out of the JSON rather than writing null.
        val map = hashMapOf<String, Any?>(
            "token" to AppConfigHolder.userInfo.getToken(),
            "account" to AppConfigHolder.userInfo.getAccount(),
            "collegename" to AppConfigHolder.userInfo.getCollegeName(),
            "courseid" to arguments?.getString("courseId"),
            "istopunvise" to AppConfigHolder.userInfo.getTopUnvise()
        )
        launchNet(api.videoDetailAsync(Gson().toJson(map)), object : NetCallback<VideoDetailBean>() {
            override fun onSuccess(data: VideoDetailBean) = showDetail(data)
        }, scope)
    }

    // Open so TeacherIntroductionFragment can show other fields of the same response. The views
    // set here must exist in whichever layout getLayoutId returns.
    open fun showDetail(bean: VideoDetailBean) {
        tv_intro.text = bean.courseintro
        tv_objectives.text = bean.teachingobjectives
        tv_materials.text = bean.referencematerials
        tv_keywords.text = bean.courskeywords
    }

    companion object {
        fun newInstance(courseId: String) = CourseDetailFragment().apply { arguments = bundleOf("courseId" to courseId) }
    }
}
