// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer): a plain view that plays nothing.
// It keeps the URL it was set up with, "starts" when its start button is clicked, shows a cover view, and calls
// its completion callback when told that the media ended (onAutoCompletion).
package com.shuyu.gsyvideoplayer.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class StandardGSYVideoPlayer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var url: String? = null
        private set

    var isPlaying = false
        private set

    val gsyVideoManager = GSYVideoManager()

    val startButton: View = View(context).apply { setOnClickListener { isPlaying = url != null } }

    /** Called with the URL when the media ended. */
    var completionCallback: ((String?) -> Unit)? = null

    private var thumb: View? = null

    init {
        addView(startButton)
    }

    /** Loads [url] stopped, at position 0. */
    fun setUp(url: String) {
        this.url = url
        isPlaying = false
        gsyVideoManager.currentPosition = 0
    }

    /** Shows [view] as the cover, under the start button. */
    fun setThumbImageView(view: View) {
        removeView(thumb)
        thumb = view
        addView(view, 0)
    }

    fun onAutoCompletion() {
        isPlaying = false
        completionCallback?.invoke(url)
    }
}

/** The playback state of a player. */
class GSYVideoManager {
    var currentPosition = 0L
}
