/*
 * Holds read-only typecode, typename and coursecount values.
 */
package com.valdevik.ecourse.bean

class HomeClassicBean(val typecode: String, val typename: String, val coursecount: Int)
