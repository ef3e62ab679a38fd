/*
 * Declares an empty class with no properties or methods.
 */
package com.valdevik.ecourse.bean

class ExamSubjectListBean
