package com.valdevik.ecourse.core.network

/**
 * Every server answer: code 200 means success, msg says why otherwise.
 */
class CommonData<out T>(val code: Int, val msg: String?, val data: T)
