package com.valdevik.ecourse.core.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.eightbitlab.rxbus.Bus
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren

/**
 * Shows getLayoutId(), below a toolbar when hasToolbar(); on each new view runs initView(),
 * setListener() and initData(). Requests and Bus registrations end with the view.
 */
abstract class BaseFragment : Fragment() {
    lateinit var mContext: Context

    /** Main-thread scope: its jobs are cancelled with the view, the scope itself in onDestroy. */
    val scope = MainScope()
    private var toolbar: Toolbar? = null

    abstract fun getLayoutId(): Int

    open fun hasToolbar() = false

    open fun initView() {}

    open fun initData() {}

    open fun setListener() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = inflater.inflate(getLayoutId(), container, false)
        if (!hasToolbar()) return content
        val bar = createToolbar(mContext)
        toolbar = bar
        return withToolbar(bar, content)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setListener()
        initData()
    }

    fun setToolbar(title: String?, back: Boolean = false) {
        toolbar?.show(title, back) { requireActivity().finish() }
    }

    /** A small logo at the toolbar's left. */
    fun setLeftLogo() {
        toolbar?.setNavigationIcon(android.R.drawable.sym_def_app_icon)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scope.coroutineContext.cancelChildren()
        Bus.unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}
