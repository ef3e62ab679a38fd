/*
 * Sets up a RecyclerView as a list whose rows are separated by thin dividers in the line colour.
 */
package com.valdevik.ecourse

import android.content.Context
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical list (unless a layout manager is set already) with dividers dividerDp high.
 */
fun RecyclerView.init(context: Context, dividerDp: Float) {
    if (layoutManager == null) layoutManager = LinearLayoutManager(context)
    val divider = GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, R.color.line_color))
        // The dp value is turned into pixels and truncated, so 1f at density 2.0 gives 2 px and
        // 0.5f at density 1.5 gives 0 px; width 0 lets the decoration stretch the divider across
        // the row.
        setSize(0, (dividerDp * context.resources.displayMetrics.density).toInt())
    }
    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply { setDrawable(divider) })
}
