/*
 * Declares an empty class with no properties.
 */
package com.valdevik.ecourse.bean

class ResultsAnalysisBean
