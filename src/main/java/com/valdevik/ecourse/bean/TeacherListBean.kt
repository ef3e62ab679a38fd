package com.valdevik.ecourse.bean

/**
 * The teacher list holds the same entries as the home page's lecturer row.
 */
typealias TeacherListBean = HomeListBean.Lecturelist
