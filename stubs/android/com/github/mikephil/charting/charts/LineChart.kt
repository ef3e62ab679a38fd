// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), which is not served here:
// a plain view that draws the one line MPChartHelper gives it (points joined, x labels below, point
// labels above), or noDataText while it has none.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class LineChart(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var noDataText = "No chart data available."
        set(value) { field = value; invalidate() }
    var xLabels: List<String> = emptyList()
        private set
    var values: List<Float> = emptyList()
        private set
    var pointLabels: List<String> = emptyList()
        private set
    var showValues = false
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 11 * resources.displayMetrics.scaledDensity
        strokeWidth = 2 * resources.displayMetrics.density
    }

    /** Sets the line: one point per value, with its x label and point label. */
    fun setLine(xLabels: List<String>, values: List<Float>, pointLabels: List<String>, showValues: Boolean) {
        this.xLabels = xLabels
        this.values = values
        this.pointLabels = pointLabels
        this.showValues = showValues
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = Color.DKGRAY
        paint.textAlign = Paint.Align.CENTER
        if (values.isEmpty()) {
            canvas.drawText(noDataText, width / 2f, height / 2f, paint)
            return
        }
        val text = paint.textSize
        val max = values.maxOrNull()!!.coerceAtLeast(1f)
        val step = width / (values.size + 1f)
        val x = { i: Int -> step * (i + 1) }
        val y = { i: Int -> height - 2 * text - values[i] / max * (height - 4 * text) }
        for (i in values.indices) {
            if (i > 0) canvas.drawLine(x(i - 1), y(i - 1), x(i), y(i), paint)
            canvas.drawCircle(x(i), y(i), paint.strokeWidth * 2, paint)
            canvas.drawText(xLabels.getOrElse(i) { "" }, x(i), height - text / 2, paint)
            val label = pointLabels.getOrElse(i) { "" } + if (showValues) " ${values[i]}" else ""
            canvas.drawText(label, x(i), y(i) - text / 2, paint)
        }
    }
}
