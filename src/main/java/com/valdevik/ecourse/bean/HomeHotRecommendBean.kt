/*
 * Declares an empty class, with no fields or behaviour.
 */
package com.valdevik.ecourse.bean

class HomeHotRecommendBean
