package com.valdevik.ecourse.bean

/**
 * A paper: typename is its subject, examtype its kind (模拟卷, 真题卷 ...), duration in minutes.
 */
class ExamListBean(
    val examid: String,
    val examname: String,
    val typecode: String,
    val typename: String,
    val examtype: String,
    val questioncount: Int,
    val totalscore: Int,
    val duration: Int,
    val updatetime: String
)
