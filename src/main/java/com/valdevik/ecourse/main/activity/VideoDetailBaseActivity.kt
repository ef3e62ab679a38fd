package com.valdevik.ecourse.main.activity

import android.os.Bundle
import android.view.View
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.valdevik.ecourse.core.base.BaseActivity

/**
 * A screen with a video player: the subclass gives the player, and the player's end of media calls onPlayComplete.
 */
abstract class VideoDetailBaseActivity<T : StandardGSYVideoPlayer> : BaseActivity() {

    abstract fun getVideoPlayer(): T?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getVideoPlayer()?.completionCallback = { onPlayComplete(it) }
    }

    /** Loads [url] into the player, stopped. */
    fun setPlayUrl(url: String) {
        getVideoPlayer()?.setUp(url)
    }

    fun setCoverImage(view: View) {
        getVideoPlayer()?.setThumbImageView(view)
    }

    open fun onPlayComplete(url: String?, vararg objects: Any?) {}
}
