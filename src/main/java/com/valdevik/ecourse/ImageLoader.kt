package com.valdevik.ecourse

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Loads images over HTTP off the main thread. A view shows only the image of the url it was last
 * given (kept in its tag); a failed load leaves it as it is.
 */
object ImageLoader {

    fun load(imageView: ImageView, url: String?) {
        imageView.tag = url
        if (url.isNullOrEmpty()) return
        thread {
            val bitmap = try {
                (URL(url).openConnection() as HttpURLConnection).inputStream.use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            if (bitmap != null) Handler(Looper.getMainLooper()).post { if (imageView.tag == url) imageView.setImageBitmap(bitmap) }
        }
    }

    /** Absolute URLs as they are; relative paths against R.string.image_base_url. */
    fun resolveUrl(adapter: BaseQuickAdapter<*, *>, path: String?): String = resolve(adapter.context, path)

    fun createCoverView(context: Context, url: String?): ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        load(this, resolve(context, url))
    }

    private fun resolve(context: Context, path: String?): String = when {
        path.isNullOrEmpty() || path.startsWith("http://") || path.startsWith("https://") -> path ?: ""
        else -> context.getString(R.string.image_base_url) + path.removePrefix("/")
    }
}
