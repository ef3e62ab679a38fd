/*
 * Hosts three tab fragments in fl_content and switches among them. Each tab view is paired with
 * one fragment, and a click is mapped back to its tab's index. select adds a fragment the first
 * time it is shown and afterwards only shows or hides it, so each added fragment stays in the
 * manager.
 */
package com.valdevik.ecourse.main.activity

import android.view.View
import com.valdevik.ecourse.R
import com.valdevik.ecourse.core.base.BaseActivity
import com.valdevik.ecourse.main.fragment.HomeClassicFragment
import com.valdevik.ecourse.main.fragment.HomeFragment
import com.valdevik.ecourse.main.fragment.LearningProgressFragment
import kotlinx.android.synthetic.main.activity_main.*

/**
 * The three top-level pages, one shown at a time, switched by the bottom bar.
 */
class MainActivity : BaseActivity() {
    // Lazy, so the synthetic tab views are looked up after the layout is set. The list order fixes
    // the indices select uses, with 0 as home.
    private val tabs by lazy {
        listOf(tab_home to HomeFragment(), tab_classic to HomeClassicFragment(), tab_progress to LearningProgressFragment())
    }

    override fun getContentView() = R.layout.activity_main

    override fun initView() {
        select(0)
    }

    override fun setListener() {
        tabs.forEach { it.first.setOnClickListener(this) }
    }

    override fun onClick(v: View) {
        // Only the tab views get this listener, so the clicked view is found among them.
        select(tabs.indexOfFirst { it.first == v })
    }

    private fun select(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        tabs.forEachIndexed { i, (tab, fragment) ->
            tab.isSelected = i == index
            if (i == index) {
                if (!fragment.isAdded) transaction.add(R.id.fl_content, fragment)
                transaction.show(fragment)
            } else if (fragment.isAdded) {
                transaction.hide(fragment)
            }
        }
        // commitNow applies the transaction at once, so isAdded is already true when the next
        // click checks it.
        transaction.commitNow()
    }
}
