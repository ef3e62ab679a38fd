/*
 * Checks the base request, status-view and paging behaviour through real fragments hosted by
 * AppTest.host, waiting on the main looper until a status or list count is reached. Failures are
 * caused by an unknown account or a stopped server. Paging is judged by adapter size and the
 * fragment's currentPage after load-more and refresh.
 */
package com.valdevik.ecourse.core

import android.content.Context
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.valdevik.ecourse.AppTest
import com.valdevik.ecourse.R
import com.valdevik.ecourse.core.widget.ViewStatusManager
import com.valdevik.ecourse.core.widget.ViewStatusManager.ViewStatus
import com.valdevik.ecourse.main.fragment.LearningExamRecordFragment
import com.valdevik.ecourse.main.fragment.LearningProgressFragment
import com.valdevik.ecourse.main.fragment.PdfFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.StubServer

/** Requests, status view and paging of the base classes, through the app's own screens. */
class CoreTest : AppTest() {

    private fun status(f: Fragment): ViewStatusManager = f.requireView().findViewById<ViewStatusManager>(R.id.mViewStatusManager)!!

    private fun refreshLayout(f: Fragment): SmartRefreshLayout = f.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!

    /**
     * Finds the status view's retry label by its exact text and clicks it; first throws if the
     * error layout is not showing.
     */
    private fun tapRetry(view: ViewStatusManager) = (0 until view.childCount).map { view.getChildAt(it) }
        .first { it is TextView && it.text == "加载失败，点击重试" }.performClick()

    @Test
    fun failureCodeShowsErrorAndServerMessage() {
        // commit writes synchronously, so the fragment's first request already sees this account,
        // whose failure message is expected as the toast.
        Initial.mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("account", "nobody").commit()
        val fragment = LearningProgressFragment()
        host(fragment)
        waitFor { status(fragment).status == ViewStatus.error }
        assertEquals("unknown account: nobody", latestToast())
    }

    @Test
    fun serverDownShowsErrorAndRetryReloads() {
        // With the server stopped the request fails before any answer, so only a non-blank toast
        // is checked, not its wording.
        server.stop()
        val fragment = LearningProgressFragment()
        host(fragment)
        waitFor { status(fragment).status == ViewStatus.error }
        assertTrue(latestToast()!!.isNotBlank())
        // Restarting on the same port before tapping retry lets the reload succeed.
        server = StubServer.start(18080, StubServer.DEFAULT_DATA)
        tapRetry(status(fragment))
        waitFor { status(fragment).status == ViewStatus.success }
    }

    @Test
    fun listLoadsNextPageOnLoadMoreAndFirstOnRefresh() {
        val fragment = LearningExamRecordFragment()
        host(fragment)
        val layout = refreshLayout(fragment)
        // The first page holds 20 rows. One load-more appends 2 (22) and sets currentPage to 2. A
        // refresh replaces everything with page 1 again (20, currentPage 1).
        waitFor { fragment.mAdapter.data.size == 20 }
        assertTrue(layout.autoLoadMore())
        waitFor { fragment.mAdapter.data.size == 22 && layout.state == RefreshState.None }
        assertEquals(2, fragment.currentPage)
        assertTrue(layout.autoRefresh())
        waitFor { fragment.mAdapter.data.size == 20 && layout.state == RefreshState.None }
        assertEquals(1, fragment.currentPage)
    }

    @Test
    fun emptyPageStopsLoadMore() {
        val fragment = PdfFragment().apply { arguments = bundleOf("courseId" to "c101") }
        host(fragment)
        val layout = refreshLayout(fragment)
        waitFor { fragment.mAdapter.data.size == 2 }
        // This course has 2 files. The second page comes back empty, yet currentPage still moves
        // to 2 and the data stays at 2. After that, autoLoadMore returns false because load-more
        // no longer starts.
        assertTrue(layout.autoLoadMore())
        waitFor { fragment.currentPage == 2 && layout.state == RefreshState.None }
        assertEquals(2, fragment.mAdapter.data.size)
        assertFalse(layout.autoLoadMore())
    }
}
