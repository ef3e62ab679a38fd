/*
 * Holds the data for playing one video: its order number, parent code, names, length and URL
 * fields.
 */
package com.valdevik.ecourse.bean

/**
 * videoList is a mutable ArrayList, so its contents can change even though the field itself is
 * val.
 */
data class VideoPlayBean(
    val orderNum: Int,
    val parentCode: String,
    val subject_Name: String,
    val updateTime: String,
    val soliciturl: String,
    val videoCode: String,
    val videoLength: String,
    val videoList: ArrayList<String>,
    val url: String,
    val videoName: String,
    val videoname: String
)
