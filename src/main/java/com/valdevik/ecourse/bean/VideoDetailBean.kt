/*
 * Holds a course's detail: a status code and msg, course and speaker text, counts and durations
 * kept as strings, and its VideoCourse entries in data.
 */
package com.valdevik.ecourse.bean

/**
 * Only iscollect is var, so the collection state can change in place without copying the whole
 * object.
 */
data class VideoDetailBean(
    val code: Int,
    val courseintro: String,
    val coursename: String,
    val coursetype: String,
    val data: List<VideoCourse>,
    //收藏状态
    var iscollect: Int,
    val msg: String,
    val positiontitle: String,
    val speakerintrodufirst: String,
    val speakername: String,
    val updatetime: String,
    val courskeywords: String,
    val courseimage: String,//封面图片
    val teachingobjectives: String,//教授目标
    val referencematerials: String,//参考资料
    val videocount: String,//视频总数量
    val courselength: String,//课程阶段时长
    val coursecount: String,//课程总数量
    val videolength: Int//时长
)
