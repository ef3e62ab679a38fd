/*
 * Immutable data classes model a learning-progress result: a top-level status code and message, a
 * nested Data block with video and exam records plus counters, and three lists named for recent
 * periods. The types relate only by containment, have no methods beyond those Kotlin generates for
 * data classes, and share no state.
 */
package com.valdevik.ecourse.bean

/**
 * Every property is non-null and read-only, so each must be given a value at construction, and the
 * generated equality and copy cover all six.
 */
data class LearningProgressBean(
    val code: Float,
    val data: Data,
    val last10coursrcount: List<Float>,
    val last10examcount: List<Float>,
    val lastmonths: List<String>,
    val msg: String
) {
    /**
     * All counters here are Float, so showing one as a whole number needs a conversion, for
     * example 3.0f.toInt() gives 3.
     */
    data class Data(
        val video: List<Video>,
        val count: Float,
        val exam: List<Exam>,
        val examcount: Float,
        val szk01coursenum: Float,
        val szk01examcount: Float,
        val szk01ExamNum: Float,
        val szk01videocount: Float,
        val szk02CourseNum: Float,
        val szk02examcount: Float,
        val szk02ExamNum: Float,
        val szk02videocount: Float,
        val szk03CourseNum: Float,
        val szk03examcount: Float,
        val szk03ExamNum: Float,
        val szk03videocount: Float,
        val szk04CourseNum: Float,
        val szk04examcount: Float,
        val szk04ExamNum: Float,
        val szk04videocount: Float,
        val szk05CourseNum: Float,
        val szk05examcount: Float,
        val szk05ExamNum: Float,
        val szk05videocount: Float,
        val szk06CourseNum: Float,
        val szk06examcount: Float,
        val szk06ExamNum: Float,
        val szk06videocount: Float,
        val szk07CourseNum: Float,
        val szk07examcount: Float,
        val szk07ExamNum: Float,
        val szk07videocount: Float,
        val szk08CourseNum: Float,
        val szk08examcount: Float,
        val szk08ExamNum: Float,
        val szk08videocount: Float,
        val szk09CourseNum: Float,
        val szk09examcount: Float,
        val szk09ExamNum: Float,
        val szk09videocount: Float
    )

    /**
     * istrue is a Float, not a Boolean, so any check on it compares numbers.
     */
    data class Video(
        val account: String,
        val istrue: Float,
        val parentcode: String,
        val parentname: String,
        val productType: String,
        val videocode: String,
        val videoname: String,
        val videotime: String
    )

    /**
     * truecount is the only Int in this class, while errorCount, notAnswer and sumcount are Float
     * and score is a String, so arithmetic that mixes them needs explicit conversion.
     */
    data class Exam(
        val errorCount: Float,
        val examid: String,
        val examname: String,
        val examStyle: String,
        val examTypeCode: String,
        val extField: String,
        val extField1: String,
        val id: Float,
        val notAnswer: Float,
        val productType: String,
        val score: String,
        val sumcount: Float,
        val testdate: String,
        val truecount: Int,
        val userId: String
    )
}
