/*
 * Carries one msg string, fixed when the object is created.
 */
package com.valdevik.ecourse.bean

class EventProgressBean(val msg: String)
