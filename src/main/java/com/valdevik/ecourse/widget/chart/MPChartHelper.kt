package com.valdevik.ecourse.widget.chart

import com.github.mikephil.charting.charts.LineChart

object MPChartHelper {
    /**
     * Fills the chart with one line: values[i] at xLabels[i], marked with pointLabels[i]; the
     * values themselves are written beside the points only when showValues.
     */
    fun setLineChart(chart: LineChart, xLabels: List<String>, values: List<Float>, pointLabels: List<String>, showValues: Boolean) {
        chart.setLine(xLabels, values, pointLabels, showValues)
    }
}
