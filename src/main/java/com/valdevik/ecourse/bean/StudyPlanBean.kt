/*
 * Holds a numeric planid with settingdate, title and body.
 */
package com.valdevik.ecourse.bean

class StudyPlanBean(val planid: Int, val settingdate: String, val title: String, val body: String)
