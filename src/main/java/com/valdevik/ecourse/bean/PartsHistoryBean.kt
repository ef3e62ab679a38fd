package com.valdevik.ecourse.bean

/**
 * The latest courses are plain course list entries.
 */
typealias PartsHistoryBean = CourseListBean.Data
