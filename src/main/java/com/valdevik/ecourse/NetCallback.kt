package com.valdevik.ecourse

import android.app.Dialog
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.ecourse.core.exception.RequestException

/**
 * Result handler of launchNet. The dialog, when given, is shown while the request runs.
 */
open class NetCallback<T>(val showError: Boolean = true, val dialog: Dialog? = null) {

    open fun onSuccess(data: T) {}

    open fun onError(e: RequestException) {
        if (showError) ToastUtils.showShort(e.message)
    }
}
