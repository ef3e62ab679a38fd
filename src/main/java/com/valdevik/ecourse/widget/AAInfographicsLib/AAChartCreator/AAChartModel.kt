/*
 * Holds chart settings through chained setters. Each setter assigns one field and returns the same
 * model, so a full model can be built in one expression before it reaches AAChartView.
 */
package com.valdevik.ecourse.widget.AAInfographicsLib.AAChartCreator

/**
 * What AAChartView.aa_drawChartWithChartModel draws: the series' slices in colorsTheme order on
 * backgroundColor, with a legend of the slice names when legendEnabled.
 */
class AAChartModel {
    var chartType: AAChartType? = null
    var backgroundColor: String? = null
    var title: String? = null
    var subtitle: String? = null
    /**
     * colorsTheme must not be empty when a series has slices, because AAChartView picks slice i's
     * colour as colorsTheme[i % size]. For example, 3 colours and 5 slices give colours 0, 1, 2,
     * 0, 1.
     */
    var legendEnabled: Boolean = true
    var dataLabelsEnabled: Boolean = false
    var colorsTheme: Array<String> = arrayOf()
    var series: Array<AASeriesElement> = arrayOf()

    fun chartType(prop: AAChartType) = apply { chartType = prop }
    fun backgroundColor(prop: String) = apply { backgroundColor = prop }
    fun title(prop: String) = apply { title = prop }
    fun subtitle(prop: String) = apply { subtitle = prop }
    fun legendEnabled(prop: Boolean) = apply { legendEnabled = prop }
    fun dataLabelsEnabled(prop: Boolean) = apply { dataLabelsEnabled = prop }
    fun colorsTheme(prop: Array<String>) = apply { colorsTheme = prop }
    fun series(prop: Array<AASeriesElement>) = apply { series = prop }
}
