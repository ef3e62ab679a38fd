/*
 * Declares an empty class that carries no data.
 */
package com.valdevik.ecourse.bean

class HomeCourseBean
