package com.valdevik.ecourse.widget.AAInfographicsLib

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.valdevik.ecourse.widget.AAInfographicsLib.AAChartCreator.AAChartModel

/**
 * Draws the pie of an AAChartModel's first series: one slice per [name, value] pair, sized by its
 * value and coloured in colorsTheme order, a hole of innerSize, and the names as a legend below.
 */
class AAChartView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /** The model last drawn, null before the first one. */
    var chartModel: AAChartModel? = null
        private set

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    fun aa_drawChartWithChartModel(model: AAChartModel) {
        chartModel = model
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val model = chartModel ?: return
        val series = model.series.firstOrNull() ?: return
        val background = Color.parseColor(model.backgroundColor ?: "#ffffff")
        canvas.drawColor(background)
        val slices = series.data.map { it as Array<*> }
        val color = { i: Int -> Color.parseColor(model.colorsTheme[i % model.colorsTheme.size]) }
        // Legend: a dot and the name of each slice, wrapped into rows at the bottom.
        val line = paint.textSize * 1.6f
        var x = 0f
        var rows = 0
        val places = if (!model.legendEnabled) emptyList() else slices.map {
            val w = line + paint.measureText(it[0].toString())
            if (rows == 0 || x + w > width) { x = 0f; rows++ }
            (x to rows - 1).also { x += w + line / 2 }
        }
        val legendTop = height - rows * line
        places.forEachIndexed { i, (left, row) ->
            val y = legendTop + row * line + line / 2
            paint.color = color(i)
            canvas.drawCircle(left + line / 2, y, line / 4, paint)
            paint.color = Color.DKGRAY
            canvas.drawText(slices[i][0].toString(), left + line, y + paint.textSize / 3, paint)
        }
        val radius = minOf(width.toFloat(), legendTop) / 2 * 0.9f
        val oval = RectF(width / 2f - radius, legendTop / 2 - radius, width / 2f + radius, legendTop / 2 + radius)
        val total = slices.sumOf { (it[1] as Number).toDouble() }.toFloat()
        var start = -90f
        if (total > 0) slices.forEachIndexed { i, pair ->
            val sweep = (pair[1] as Number).toFloat() / total * 360
            paint.color = color(i)
            canvas.drawArc(oval, start, sweep, true, paint)
            start += sweep
        }
        val hole = series.innerSize?.removeSuffix("%")?.toFloatOrNull() ?: 0f
        paint.color = background
        canvas.drawCircle(oval.centerX(), oval.centerY(), radius * hole / 100, paint)
    }
}
