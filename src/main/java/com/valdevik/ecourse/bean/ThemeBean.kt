/*
 * Declares an empty class with no members.
 */
package com.valdevik.ecourse.bean

class ThemeBean
