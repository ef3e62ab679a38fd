/*
 * Lists the latest courses in one unpaged request. load ignores its page number and always calls
 * getDsCourseAsync with the fixed argument 20.
 */
package com.valdevik.ecourse.main.activity

import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.bean.PartsHistoryBean
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.main.adapter.CourseListAdapter

/**
 * 最新发布: the latest courses, in one request.
 */
class PartysHistoryActivity : BaseListActivity<PartsHistoryBean>() {

    override val adapter = CourseListAdapter()
    override val screenTitle = "最新发布"
    /**
     * Turns paging off, which is why load never uses page.
     */
    override val paged = false

    override fun load(page: Int, callback: NetCallback<List<PartsHistoryBean>>) =
        launchNet(homeApi.getDsCourseAsync(20), callback, scope)
}
