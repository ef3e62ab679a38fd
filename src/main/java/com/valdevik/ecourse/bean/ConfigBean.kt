package com.valdevik.ecourse.bean

class ConfigBean(val banner_list: MutableList<Banner>, val home_topic: MutableList<Banner>?) {

    /**
     * type is the topic name a theme banner opens; banner_content_url is that page's banner image.
     */
    class Banner(val banner_url: String, val type: String, val banner_title: String, val banner_content_url: String)
}
