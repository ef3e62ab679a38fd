/*
 * Holds one response of a course listing: status fields such as code and msg, totals such as count
 * and hours, and a list of per-course Data records. It has no behaviour beyond the values passed
 * to the constructors.
 */
package com.valdevik.ecourse.bean

/**
 * Every property is read-only, but data is a MutableList, so course entries can still be added or
 * removed after construction.
 */
class CourseListBean(
    val hours: Int,
    val code: String,
    val count: Int,
    val data: MutableList<Data>,
    val msg: String,
    val period: Int,
    val positiontitle: Int,
    val coursename: Int,
    val resourcetype: Int
) {


    /**
     * Describes one course with read-only fields. Here positiontitle and coursename are Strings,
     * while the outer class has Int properties with the same names.
     */
    class Data(
        val cjppturl: String,
        val clickcount: String,
        val coursecount: Double,
        val coursecountnum: String,
        val courseid: String,
        val videocode: String,
        val courseimage: String,
        val courseintro: String,
        val courselength: String,
        val coursename: String,
        val videoname: String,
        val coursespeak: String,
        val coursespeakname: String,
        val coursetype: String,
        val coursetypename: String,
        val courseyearth: String,
        val courskeywords: String,
        val cpdfurl: String,
        val cwppturl: String,
        val isfree: Boolean,
        val parentcode: String,
        val positiontitle: String,
        val referencematerials: String,
        val speakername: String,
        val teachingobjectives: String,
        val updatetime: String
    )
}
