/*
 * Loads each banner image after resolving its banner_url against the image_base_url string
 * resource.
 */
package com.valdevik.ecourse.main.adapter

import com.valdevik.ecourse.ImageLoader
import com.valdevik.ecourse.R
import com.valdevik.ecourse.bean.ConfigBean
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import java.net.URL

/**
 * 首页轮播: each banner's image; banner_url is resolved against the image base setting.
 */
class HomeBannerAdapter2 : BannerImageAdapter<ConfigBean.Banner>(null) {

    override fun onBindView(holder: BannerImageHolder, data: ConfigBean.Banner, position: Int, size: Int) {
        val base = holder.imageView.context.getString(R.string.image_base_url)
        // Resolution follows java.net.URL rules. A relative path replaces the base's last path
        // segment, a path starting with a slash replaces the whole base path, and a full URL
        // replaces the base. A malformed base throws MalformedURLException.
        ImageLoader.load(holder.imageView, URL(URL(base), data.banner_url).toString())
    }
}
