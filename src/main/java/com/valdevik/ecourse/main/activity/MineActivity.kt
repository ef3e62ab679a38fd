/*
 * Shows the stored account and college name as two lines of a plain TextView built in code.
 * getContentView returns that view instead of a layout id, which its Any return type allows.
 */
package com.valdevik.ecourse.main.activity

import android.widget.TextView
import com.valdevik.ecourse.AppConfigHolder
import com.valdevik.ecourse.core.base.BaseActivity

/**
 * 我的: the stored account and college.
 */
class MineActivity : BaseActivity() {

    override fun getContentView(): Any = TextView(this).apply {
        text = "账号：${AppConfigHolder.userInfo.getAccount()}\n学校：${AppConfigHolder.userInfo.getCollegeName()}"
    }

    override fun hasToolbar() = true

    override fun initView() {
        setToolbar("我的", true)
    }
}
