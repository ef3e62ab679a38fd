/*
 * Wraps the examList that relevantPapersAsync returns.
 */
package com.valdevik.ecourse.bean

class RelevantPapersBean(val examList: MutableList<ExamListBean>)
