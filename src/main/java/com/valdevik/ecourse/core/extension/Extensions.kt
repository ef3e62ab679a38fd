package com.valdevik.ecourse.core.extension

import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.ToastUtils
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.core.exception.RequestException
import com.valdevik.ecourse.core.network.CommonData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Awaits call in scope on the main thread: code 200 hands data to onSuccess; another code, or a
 * failure to get an answer, reaches onError. The callback's dialog shows while it waits.
 */
fun <T> launchNet(call: Deferred<CommonData<T>>, callback: NetCallback<T>, scope: CoroutineScope) {
    scope.launch(Dispatchers.Main) {
        callback.dialog?.show()
        try {
            val result = call.await()
            if (result.code == 200) callback.onSuccess(result.data) else callback.onError(RequestException(result.msg))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            callback.onError(RequestException(e.message ?: "网络连接失败"))
        } finally {
            callback.dialog?.dismiss()
        }
    }
}

/** Runs block on the main thread after delayMs. */
fun uiThread(delayMs: Long = 0, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed({ block() }, delayMs)
}

/** This text, or null with hint toasted when it is blank. */
fun String.access(hint: String): String? {
    if (isBlank()) {
        ToastUtils.showShort(hint)
        return null
    }
    return this
}
