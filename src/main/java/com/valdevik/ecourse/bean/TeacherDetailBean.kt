/*
 * Declares an empty class that carries nothing.
 */
package com.valdevik.ecourse.bean

class TeacherDetailBean
