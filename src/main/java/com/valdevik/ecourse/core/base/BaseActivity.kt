/*
 * Base activity that builds its screen from a layout id or a view, optionally placed under a
 * toolbar. It runs the subclass hooks in a fixed order and cancels its coroutines and Bus
 * registration when destroyed.
 */
package com.valdevik.ecourse.core.base

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.eightbitlab.rxbus.Bus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Shows getContentView() (a layout id or a view), below a toolbar when hasToolbar(), then runs
 * initView(), and unless that finished the activity, setListener() and initData().
 */
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {
    /** Main-thread scope, cancelled in onDestroy. */
    val scope = MainScope()
    private var toolbar: Toolbar? = null

    val activity: BaseActivity
        @JvmName("activity") get() = this

    abstract fun getContentView(): Any

    open fun hasToolbar() = false

    open fun initView() {}

    open fun initData() {}

    open fun setListener() {}

    override fun onClick(v: View) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = getContentView()
        if (hasToolbar()) {
            val bar = createToolbar(this)
            toolbar = bar
            // A layout id is inflated against a throwaway FrameLayout so that its root layout
            // params resolve. attachToRoot false leaves it unattached, so withToolbar can add it.
            val view = if (content is Int) layoutInflater.inflate(content, FrameLayout(this), false) else content as View
            setContentView(withToolbar(bar, view))
        } else if (content is Int) {
            setContentView(content)
        } else {
            setContentView(content as View)
        }
        initView()
        // If initView called finish(), listeners and data loading are skipped for a screen that is
        // already closing.
        if (isFinishing) return
        setListener()
        initData()
    }

    fun setToolbar(title: String?, back: Boolean = false) {
        // Does nothing unless hasToolbar() returned true, because toolbar is assigned only in
        // onCreate.
        toolbar?.show(title, back) { finish() }
    }

    fun getActivity(): BaseActivity = this

    /** A loading dialog, not shown yet. */
    fun dialog(text: String): Dialog = ProgressDialog(this).apply { setMessage(text) }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
        Bus.unregister(this)
    }
}
