/*
 * Shows the subject list: each loadData call requests classifications for the current user's
 * token, account and college, then replaces the adapter's contents with the result. A non-empty
 * "type" argument reuses the list for picking a subject, with another toolbar title and the
 * adapter in select mode.
 */
package com.valdevik.ecourse.main.fragment

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.valdevik.ecourse.AppConfigHolder
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.R
import com.valdevik.ecourse.api.HomeApi
import com.valdevik.ecourse.bean.HomeClassicBean
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.core.base.BaseListFragment
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.main.adapter.HomeClassicAdapter

class HomeClassicFragment : BaseListFragment() {

    /**
     * Created once, so mAdapter is always the instance that select mode is enabled on.
     */
    override val mAdapter = HomeClassicAdapter()

    override fun hasToolbar(): Boolean = true

    private val homeApi by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }

    /**
     * A missing bundle or key gives an empty string, keeping normal browsing mode.
     */
    private val type: String by lazy { arguments?.getString("type") ?: "" }

    override fun initViewAfterView() {
        super.initViewAfterView()
        // Set first so the select-mode title below can overwrite it.
        setToolbar(getString(R.string.all_the_subjects), false)
        setLeftLogo()
        recyclerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.line_color))
        //带type参数时切换为选择科目
        if (type.isNotEmpty()) {
            LogUtils.e("选择试卷类型")
            setToolbar("选择科目", true)
            mAdapter.enableSelectMode()
        }
    }

    override fun loadData(refresh :Boolean) {
        // User info is read on each call, so a refresh sends the current credentials.
        launchNet(
            homeApi.classficationAsync(AppConfigHolder.userInfo.getToken(), AppConfigHolder.userInfo.getAccount(),
                AppConfigHolder.userInfo.getCollegeName()),
            object : NetCallback<List<HomeClassicBean>>() {
                override fun onSuccess(result: List<HomeClassicBean>) {
                    loadFinished(false)
                    mAdapter.setList(result) // replaces, so a refresh does not repeat the subjects
                }
            },
            scope
        )
    }

    /**
     * With load-more off, the single request in loadData fills the whole list.
     */
    override var openloadMore: Boolean = false

    override fun layoutManager(): LinearLayoutManager {
        return LinearLayoutManager(mContext)
    }

}
