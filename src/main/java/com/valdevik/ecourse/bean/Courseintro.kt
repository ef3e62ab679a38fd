/*
 * Holds one course's descriptive record as an immutable value whose twenty-four properties are all
 * non-null, so each must be supplied when it is built, and Kotlin derives equality, hashing and
 * copy from all of them.
 */
package com.valdevik.ecourse.bean

/**
 * Only isfree is Boolean; clickcount, coursecountnum and courselength are Int, coursecount is
 * Double, and every other property is a String.
 */
data class Courseintro(
        val cjppturl: String,
        val clickcount: Int,
        val coursecount: Double,
        val coursecountnum: Int,
        val courseid: String,
        val courseimage: String,
        val courseintro: String,
        val courselength: Int,
        val coursename: String,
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
