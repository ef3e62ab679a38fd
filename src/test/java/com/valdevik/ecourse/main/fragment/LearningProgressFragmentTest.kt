/*
 * Tests the learning progress page, reached through MainActivity's progress tab, whose line chart,
 * pie chart and two child record lists are filled for the account stored in user_info. Each test
 * chooses an account by writing it before the page loads or refreshes. The stub server's answer
 * per account covers the full, empty, videos-only and failing cases.
 */
package com.valdevik.ecourse.main.fragment

import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.valdevik.ecourse.AppTest
import com.valdevik.ecourse.R
import com.valdevik.ecourse.core.widget.ViewStatusManager
import com.valdevik.ecourse.core.widget.ViewStatusManager.ViewStatus
import com.valdevik.ecourse.main.activity.MainActivity
import com.valdevik.ecourse.widget.AAInfographicsLib.AAChartView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

class LearningProgressFragmentTest : AppTest() {
    private lateinit var page: LearningProgressFragment
    private val status get() = page.requireView().findViewById<ViewStatusManager>(R.id.mViewStatusManager)
    private val line get() = page.requireView().findViewById<LineChart>(R.id.lineChart)
    private val pie get() = page.requireView().findViewById<AAChartView>(R.id.pieChart)
    private val exams get() = page.childFragmentManager.fragments.filterIsInstance<LearningExamRecordFragment>().single()
    private val videos get() = page.childFragmentManager.fragments.filterIsInstance<LearningVideoRecordFragment>().single()
    /**
     * Each pie point is an array whose second entry is a count; e.g. the default account's nine
     * counts sum to 10.
     */
    private val pieValues get() = pie.chartModel!!.series[0].data.map { ((it as Array<*>)[1] as Number).toInt() }

    private fun account(name: String) =
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("account", name).commit()

    /** Opens the app's third tab as [name] and waits for the page's first answer. */
    private fun open(name: String) {
        account(name)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<TextView>(R.id.tab_progress).performClick()
        page = main.supportFragmentManager.fragments.filterIsInstance<LearningProgressFragment>().single()
        // Any state but loading ends the wait, so error and empty outcomes are observed too.
        waitFor { status.status != ViewStatus.loading }
    }

    @Test
    fun showsScoreLinePieAndBothRecordLists() {
        open("")
        // The first point has a blank label and the value 0, ahead of the first dated score.
        assertEquals(listOf("", "03-05", "03-19"), line.xLabels.take(3))
        assertEquals(21, line.values.size)
        assertEquals(0f, line.values[0])
        assertEquals(listOf(4, 2, 1, 1, 1, 0, 1, 0, 0), pieValues)
        waitFor { exams.mAdapter.data.size == 20 && videos.mAdapter.data.size == 10 }
    }

    @Test
    fun noRecordsShowsEmptyAndVideosOnlyDrawPieWithoutLine() {
        open("empty")
        assertEquals(ViewStatus.empty, status.status)
        // A second MainActivity gives a fresh page instance for the second account.
        open("videoonly")
        assertEquals(ViewStatus.success, status.status)
        assertEquals(3, pieValues.sum())
        // With only video records the line chart gets no values and shows its no-data text, while
        // the pie still totals 3.
        assertEquals("暂无数据", line.noDataText)
        assertEquals(0, line.values.size)
    }

    @Test
    fun refreshReloadsChartsAndBothTabsFromPageOne() {
        open("")
        waitFor { exams.mAdapter.data.size == 20 && videos.mAdapter.data.size == 10 }
        exams.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).autoLoadMore()
        waitFor { exams.mAdapter.data.size == 22 }
        // The account changes before the page-level refresh. The wait shows the refresh reloads
        // the pie and restarts both child lists: exams empty, videos 3, currentPage back to 1.
        account("videoonly")
        page.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).autoRefresh()
        waitFor { pieValues.sum() == 3 && exams.mAdapter.data.isEmpty() && videos.mAdapter.data.size == 3 }
        assertEquals(1, exams.currentPage)
    }

    @Test
    fun failureShowsErrorAndRetryReloads() {
        open("nobody")
        assertEquals(ViewStatus.error, status.status)
        // Retry reloads under the default account, so it ends in success with a pie model set.
        account("")
        (0 until status.childCount).map { status.getChildAt(it) }
            .first { it is TextView && it.text == "加载失败，点击重试" }.performClick()
        waitFor { status.status == ViewStatus.success && pie.chartModel != null }
    }
}
