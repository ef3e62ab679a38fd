/*
 * Lists a course's videos in one load with refresh and load-more off, and signals playback through
 * the Bus. Once the catalog arrives it sends the video matching playCode, or else the first one,
 * with type 0. A tap sends the tapped entry with type 1, so a receiver can tell the automatic pick
 * from a tap.
 */
package com.valdevik.ecourse.main.fragment

import androidx.core.os.bundleOf
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eightbitlab.rxbus.Bus
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.api.VideoApi
import com.valdevik.ecourse.bean.CourseCatalogBean
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.core.base.BaseListFragment
import com.valdevik.ecourse.core.exception.RequestException
import com.valdevik.ecourse.core.extension.launchNet

/**
 * 课程目录: the course's videos. On load it posts the playCode video (else the first) on the Bus with type 0;
 * a tap posts the tapped one with type 1.
 */
class CourseCatalogFragment : BaseListFragment() {

    private val courseId by lazy { arguments?.getString("courseId") ?: "" }

    /**
     * May be null, and newInstance stores it as given.
     */
    private val playCode by lazy { arguments?.getString("playCode") }

    private val api by lazy { RetrofitClient.getInstance().create(VideoApi::class.java) }

    override var openRefresh = false

    override var openloadMore = false

    override val mAdapter = object : BaseQuickAdapter<CourseCatalogBean.Data, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(holder: BaseViewHolder, item: CourseCatalogBean.Data) {
            holder.setText(android.R.id.text1, item.videoname)
        }
    }

    override fun setListener() {
        // apply sets type on the adapter's own item before sending, so the entry in the list keeps
        // the last type it was sent with.
        mAdapter.setOnItemClickListener { _, _, position -> Bus.send(mAdapter.data[position].apply { type = 1 }) }
    }

    override fun loadData(refresh: Boolean) {
        launchNet(api.courseCatalogAsync(courseId = courseId), object : NetCallback<CourseCatalogBean>() {
            override fun onError(e: RequestException) {
                super.onError(e)
                loadFinished(false)
            }

            // Replaces the list, since the catalog arrives in one response, then picks the video
            // to send. With an empty catalog, firstOrNull gives null and nothing is sent.
            override fun onSuccess(data: CourseCatalogBean) {
                mAdapter.setList(data.data)
                loadFinished(false)
                (data.data.find { it.videocode == playCode } ?: data.data.firstOrNull())?.let { Bus.send(it.apply { type = 0 }) }
            }
        }, scope)
    }

    companion object {
        fun newInstance(courseId: String, playCode: String?) = CourseCatalogFragment().apply {
            arguments = bundleOf("courseId" to courseId, "playCode" to playCode)
        }
    }
}
