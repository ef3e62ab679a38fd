package com.xzwzz.raisebook.core.utils

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.BarUtils

object StatusBarUtil {
    /** Pads view at the top by the status bar's height, growing a fixed height by as much. */
    fun setPaddingSmart(activity: Activity, view: View) {
        val height = BarUtils.getStatusBarHeight()
        view.layoutParams?.let { if (it.height > 0) it.height += height }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
