/*
 * Application start-up: publishes a global context, then initialises utilities and FileDownloader.
 */
package com.valdevik.ecourse.core

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.liulishuo.filedownloader.FileDownloader

class Initial : Application() {

    override fun onCreate() {
        super.onCreate()
        // Must be set before anything reads mContext; a lateinit read before this throws.
        mContext = this
        Utils.init(this)
        FileDownloader.setup(this)
    }

    companion object {
        lateinit var mContext: Context
    }
}
