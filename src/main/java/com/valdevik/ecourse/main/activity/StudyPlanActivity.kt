/*
 * Lists every study plan of the account in one unpaged request, using the platform's two-line list
 * row. The first line joins the plan date and title with two spaces, and the second holds the
 * body.
 */
package com.valdevik.ecourse.main.activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.bean.StudyPlanBean
import com.valdevik.ecourse.core.extension.launchNet

/**
 * 学习计划: the account's plans, each its date and title over its body.
 */
class StudyPlanActivity : BaseListActivity<StudyPlanBean>() {

    override val adapter = object : BaseQuickAdapter<StudyPlanBean, BaseViewHolder>(android.R.layout.simple_list_item_2) {
        override fun convert(holder: BaseViewHolder, item: StudyPlanBean) {
            holder.setText(android.R.id.text1, "${item.settingdate}  ${item.title}")
            holder.setText(android.R.id.text2, item.body)
        }
    }
    override val screenTitle = "学习计划"
    override val paged = false

    /**
     * The page argument is ignored, since planAllData takes no paging.
     */
    override fun load(page: Int, callback: NetCallback<List<StudyPlanBean>>) =
        launchNet(homeApi.planAllData(), callback, scope)
}
