package com.valdevik.ecourse.widget.AAInfographicsLib.AAChartCreator

import com.valdevik.ecourse.widget.AAInfographicsLib.AAOptionsModel.AADataLabels

/**
 * One series of a chart. data holds [name, value] pairs, one slice each; innerSize is the hole's
 * share of the pie's radius ("50%").
 */
class AASeriesElement {
    var name: String? = null
    var innerSize: String? = null
    var type: AAChartType? = null
    var dataLabels: AADataLabels? = null
    var data: Array<Any> = arrayOf()

    fun name(prop: String) = apply { name = prop }
    fun innerSize(prop: String) = apply { innerSize = prop }
    fun type(prop: AAChartType) = apply { type = prop }
    fun dataLabels(prop: AADataLabels) = apply { dataLabels = prop }
    fun data(prop: Array<Any>) = apply { data = prop }
}
