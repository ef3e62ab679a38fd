/*
 * Shows a course's PDF entries in a vertical list, fetched page by page. Each loadData call
 * collects several values into one JSON string and sends it to VideoApi.pdfAsync. The values are
 * the user's token, account and top-unvise setting from AppConfigHolder, the current page, a fixed
 * limit of 20 and the course id. The callback clears the adapter only when refresh is true, so
 * other loads append to what is shown. An empty page calls loadFinished(false).
 */
package com.valdevik.ecourse.main.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.valdevik.ecourse.AppConfigHolder
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.api.VideoApi
import com.valdevik.ecourse.bean.PDFBean
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.core.base.BaseListFragment
import com.valdevik.ecourse.core.exception.RequestException
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.core.widget.ViewStatusManager
import com.valdevik.ecourse.init
import com.valdevik.ecourse.main.adapter.PDFAdapter

/*
 *课程PDF类型列表
 */

class PdfFragment : BaseListFragment() {

    /**
     * Read lazily on first use, so later changes to the arguments are ignored. A missing bundle or
     * key yields an empty string.
     */
    private val courseId by lazy { arguments?.getString("courseId") ?: "" }

    private val api: VideoApi by lazy {
        RetrofitClient.getInstance().create(VideoApi::class.java)
    }


    override var openLoading: Boolean = false

    override var openRefresh: Boolean = false

    override val mAdapter: PDFAdapter = PDFAdapter()

    override fun initView() {
        super.initView()
        recyclerView.init(mContext, 1f)
    }

    override fun loadData(refresh: Boolean) {
        val map = HashMap<String, String>()
        map["token"] = AppConfigHolder.userInfo.getToken()
        map["account"] = AppConfigHolder.userInfo.getAccount()
        map["page"] = currentPage.toString()
        map["limit"] = "20"
        map["courseid"] = courseId
        map["istopunvise"] = AppConfigHolder.userInfo.getTopUnvise()
        // Every value is a string, so the JSON is a flat object of strings; page 2 becomes
        // "page":"2" next to "limit":"20".
        val datas = Gson().toJson(map)
        launchNet(
            call = api.pdfAsync(datas),
            callback = object : NetCallback<List<PDFBean>>() {


                override fun onError(e: RequestException) {
                    super.onError(e)
                    loadFinished(false)
                    mStatusManager.status = ViewStatusManager.ViewStatus.success
                }


                override fun onSuccess(result: List<PDFBean>) {
                    if (refresh) {
                        mAdapter.data.clear()
                    }
                    // An empty result still falls through to addData, which appends nothing. A
                    // non-empty page never calls loadFinished here.
                    if (result.isEmpty()) {
                        loadFinished(false)
                    }
                    mAdapter.addData(result)

                }

            },
            scope = scope
        )
    }

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }
}
