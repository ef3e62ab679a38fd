/*
 * Reuses CourseDetailFragment's detail request with its own layout. It shows the speaker's name,
 * position title and introduction instead of the course text.
 */
package com.valdevik.ecourse.main.fragment

import androidx.core.os.bundleOf
import com.valdevik.ecourse.R
import com.valdevik.ecourse.bean.VideoDetailBean
import kotlinx.android.synthetic.main.fragment_teacher_introduction.*

/**
 * 讲师介绍: the speaker's name, title and introduction from the course detail.
 */
class TeacherIntroductionFragment : CourseDetailFragment() {

    override fun getLayoutId() = R.layout.fragment_teacher_introduction

    override fun showDetail(bean: VideoDetailBean) {
        tv_speaker_name.text = bean.speakername
        tv_position_title.text = bean.positiontitle
        tv_speaker_intro.text = bean.speakerintrodufirst
    }

    companion object {
        /**
         * A separate newInstance is needed because the parent's builds a CourseDetailFragment. The
         * courseId key must match the one initData reads.
         */
        fun newInstance(courseId: String) = TeacherIntroductionFragment().apply { arguments = bundleOf("courseId" to courseId) }
    }
}
