// Stand-in for the com.androidkun XTabLayout library: it hands everything on to material's
// TabLayout (tabMode, setupWithViewPager).
package com.androidkun.xtablayout

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class XTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TabLayout(context, attrs)
