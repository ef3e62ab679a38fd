package com.valdevik.ecourse.core.base

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.valdevik.ecourse.R

/** A toolbar in the app colour with a white title. */
internal fun createToolbar(context: Context) = Toolbar(context).apply {
    setBackgroundColor(ContextCompat.getColor(context, R.color.colorMain))
    setTitleTextColor(Color.WHITE)
}

/** The toolbar above the content, the content filling the rest. */
internal fun withToolbar(toolbar: Toolbar, content: View): View = LinearLayout(toolbar.context).apply {
    orientation = LinearLayout.VERTICAL
    addView(toolbar, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    addView(content, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
}

/** Sets the title and, with back, a back arrow that runs onBack. */
internal fun Toolbar.show(title: String?, back: Boolean, onBack: () -> Unit) {
    this.title = title
    if (back) {
        navigationIcon = DrawerArrowDrawable(context).apply {
            progress = 1f
            color = Color.WHITE
        }
        setNavigationOnClickListener { onBack() }
    }
}
