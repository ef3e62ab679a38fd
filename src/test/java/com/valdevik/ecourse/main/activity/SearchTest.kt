/*
 * Drives the search form by clicking its views, picking items from its option sheets and setting
 * its date dialogs. It then builds the results activity from the recorded intent and compares the
 * ids it lists. Each pick helper asserts the form now shows the chosen value, so a failed pick
 * stops the test at that step. Form state carries across searches within a test: later searches
 * change one control and click search again.
 */
package com.valdevik.ecourse.main.activity

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valdevik.ecourse.AppTest
import com.valdevik.ecourse.R
import com.valdevik.ecourse.bean.CourseListBean
import com.valdevik.ecourse.bean.ExamListBean
import com.valdevik.ecourse.main.activity.exam.PrepareExamAntivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The search form (DataRetrievalActivity) and its results (SearchResultActivity) against the stub server. */
class SearchTest : AppTest() {

    /**
     * Lazy, so the first helper call builds the form and every later call in the same test shares
     * that activity.
     */
    private val form by lazy { Robolectric.buildActivity(DataRetrievalActivity::class.java).setup().get() }

    private fun click(id: Int) = form.findViewById<View>(id).performClick()

    /**
     * Depth-first search for the first TextView whose text equals text exactly; null when none
     * matches.
     */
    private fun find(v: View, text: String): View? = if (v is TextView && v.text == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    /** Opens the option sheet of [id] and taps its item [item]. */
    private fun pick(id: Int, item: String) {
        click(id)
        // The dialog is not laid out by itself, so its decor is measured at 480 px wide and up to
        // 1600 px tall and laid out. Rows created at layout time then exist to be searched.
        val decor = ShadowDialog.getLatestDialog().window!!.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST))
        decor.layout(0, 0, 480, decor.measuredHeight)
        var v = find(decor, item)!!
        // The matched text usually sits inside a row whose ancestor holds the click listener, so
        // parents are climbed until one has a listener.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        assertEquals(item, form.findViewById<TextView>(id).text.toString())
    }

    private fun pickDate(id: Int, y: Int, m: Int, d: Int) {
        click(id)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, hence m - 1. The form label is expected as y-m-d
        // with a one-based, unpadded month; e.g. m = 3 is set as 2 and read back as 3.
        dialog.updateDate(y, m - 1, d)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the positive button's callback update the label before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("$y-$m-$d", form.findViewById<TextView>(id).text.toString())
    }

    private fun search(keyword: String, vararg subjects: Int) {
        // Subjects are checkbox ids, and each click toggles one, so passing an id that is already
        // checked unchecks it.
        form.findViewById<TextView>(R.id.etKey).text = keyword
        subjects.forEach { click(it) }
        click(R.id.bt_search)
    }

    /** Opens the started results screen and returns its list once loaded. */
    private fun <T> results(): Pair<RecyclerView, List<T>> {
        // The search button only records an intent; the results screen is built from it here.
        val intent = nextStartedActivity()!!
        assertEquals(SearchResultActivity::class.java.name, intent.component!!.className)
        val rv = Robolectric.buildActivity(SearchResultActivity::class.java, intent).setup().get()
            .findViewById<RecyclerView>(R.id.mRecyclerView)
        // T is chosen by the caller, so a wrong T fails only when items are read.
        @Suppress("UNCHECKED_CAST") val adapter = rv.adapter as BaseQuickAdapter<T, *>
        // The wait needs at least one row, so a search with no hits ends in a timeout rather than
        // an empty list.
        waitFor { adapter.data.isNotEmpty() }
        return rv to adapter.data
    }

    /**
     * Sorting makes the comparison independent of the order the server returns.
     */
    private fun courses() = results<CourseListBean.Data>().second.map { it.courseid }.sorted()

    @Test
    fun teacherSearchPreciseAndLike() {
        pick(R.id.tv_search_type, "主讲教师")
        pick(R.id.tv_search_matching, "精确")
        pick(R.id.tv_near_time, "6个月")
        search("王明", R.id.cb_1, R.id.cb_3)
        assertEquals(listOf("c101", "c301"), courses())
        // Only the match mode changes before searching again; switching to like matching adds c102
        // to the exact-match result.
        pick(R.id.tv_search_matching, "模糊")
        click(R.id.bt_search)
        assertEquals(listOf("c101", "c102", "c301"), courses())
    }

    @Test
    fun examSearchListsPapersAndOpensOne() {
        // The exam radio button makes the results ExamListBean rows. Tapping the first row opens
        // exam preparation with that paper's examid.
        click(R.id.rb_exam)
        pick(R.id.tv_search_type, "试卷名称")
        pick(R.id.tv_near_time, "24个月")
        search("模拟卷", R.id.cb_1)
        val (rv, papers) = results<ExamListBean>()
        assertEquals(listOf("e11", "e12", "e13", "e14", "e15"), papers.map { it.examid }.sorted())
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = nextStartedActivity()!!
        assertEquals(PrepareExamAntivity::class.java.name, open.component!!.className)
        assertEquals(papers[0].examid, open.getStringExtra("examid"))
    }

    @Test
    fun dateRangeLimitsResults() {
        // Checking the date-range box makes start and stop dates the filter. Checking the
        // recent-period box later switches back: the period label then reads 36 months and seven
        // courses are found.
        click(R.id.cb_search_time)
        pickDate(R.id.tv_start_time, 2025, 1, 1)
        pickDate(R.id.tv_stop_time, 2025, 12, 31)
        search("学", R.id.cb_1, R.id.cb_3)
        assertEquals(listOf("c103", "c302"), courses())
        click(R.id.cb_near_time)
        click(R.id.bt_search)
        assertEquals("36个月" to listOf("c101", "c102", "c103", "c105", "c301", "c302", "c303"), form.findViewById<TextView>(R.id.tv_near_time).text.toString() to courses())
    }

    @Test
    fun missingInputsToastAndOpenNothing() {
        // The toasts show the validation order: subject first, then a complete date range, then
        // the keyword. None of these starts the results screen.
        search("")
        assertEquals("请选择科目", latestToast())
        click(R.id.cb_1)
        click(R.id.cb_search_time)
        pickDate(R.id.tv_start_time, 2025, 1, 1)
        click(R.id.bt_search)
        assertEquals("请选择时间", latestToast())
        click(R.id.cb_near_time)
        click(R.id.bt_search)
        assertEquals("请输入检索关键字", latestToast())
        assertNull(nextStartedActivity())
    }
}
