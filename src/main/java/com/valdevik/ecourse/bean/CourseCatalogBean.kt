package com.valdevik.ecourse.bean

class CourseCatalogBean(val data: MutableList<Data>) {

    /**
     * type 0: selected on load, 1: tapped by the user (starts playing).
     */
    class Data(val videoname: String, val videocode: String, var type: Int)
}
