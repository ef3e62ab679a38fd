package com.valdevik.ecourse.bean

/**
 * The videos of a course detail are the entries of its catalogue.
 */
typealias VideoCourse = CourseCatalogBean.Data
