package com.valdevik.ecourse.widget.AAInfographicsLib.AAChartCreator

/**
 * Chart types the app draws: only the pie (a ring when a series has an innerSize).
 */
enum class AAChartType {
    Pie
}
