/*
 * Lists the courses of one subject, page by page. start puts the subject's code and name into the
 * intent, screenTitle reads the name, and load sends the code with each page number.
 */
package com.valdevik.ecourse.main.activity

import android.content.Context
import android.content.Intent
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.bean.CourseListBean
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.main.adapter.CourseListAdapter

/**
 * 科目课程: the courses of one subject, titled with its typename.
 */
class ClassicListActivity : BaseListActivity<CourseListBean.Data>() {

    override val adapter = CourseListAdapter()
    /**
     * Lazy, because the intent can only be read once the activity exists. A missing name gives an
     * empty title.
     */
    override val screenTitle by lazy { intent.getStringExtra("typename") ?: "" }

    /**
     * A missing typecode is sent as an empty string, so the request is still made.
     */
    override fun load(page: Int, callback: NetCallback<List<CourseListBean.Data>>) = launchNet(
        homeApi.getDsCourseByTypeAsync(typecode = intent.getStringExtra("typecode") ?: "", page = page), callback, scope)

    companion object {
        fun start(context: Context, typecode: String, typename: String) {
            context.startActivity(Intent(context, ClassicListActivity::class.java)
                .putExtra("typecode", typecode).putExtra("typename", typename))
        }
    }
}
