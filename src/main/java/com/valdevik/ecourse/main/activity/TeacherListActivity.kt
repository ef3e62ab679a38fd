/*
 * Lists teachers twenty per page. Each request is a JSON string built from the stored token and
 * account, the page number and a fixed limit.
 */
package com.valdevik.ecourse.main.activity

import com.google.gson.Gson
import com.valdevik.ecourse.AppConfigHolder
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.bean.TeacherListBean
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.main.adapter.HomeTeacherAdapter

/**
 * 讲师: all teachers, page by page.
 */
class TeacherListActivity : BaseListActivity<TeacherListBean>() {

    override val adapter = HomeTeacherAdapter()
    override val screenTitle = "讲师"

    override fun load(page: Int, callback: NetCallback<List<TeacherListBean>>) {
        // Every value is a string, so page 2 is sent as "page":"2" rather than as a number.
        val data = mapOf("token" to AppConfigHolder.userInfo.getToken(), "account" to AppConfigHolder.userInfo.getAccount(),
            "page" to page.toString(), "limit" to "20")
        launchNet(homeApi.moreTeachersAsync(Gson().toJson(data)), callback, scope)
    }
}
