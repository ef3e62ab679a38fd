/*
 * Tests the home fragment inside MainActivity, the subjects tab, and the screens their cards,
 * links and shortcuts open, all against the stub server. The home list is a multi-type HomeAdapter
 * below a header. Tests read item types from the adapter data, and for rows that may be off screen
 * they create and bind a view holder themselves instead of waiting for layout. Clicks record an
 * intent, which start turns into the activity it names, and open waits until that screen's list
 * has rows.
 */
package com.valdevik.ecourse.main.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.valdevik.ecourse.AppTest
import com.valdevik.ecourse.R
import com.valdevik.ecourse.bean.CourseListBean
import com.valdevik.ecourse.core.widget.ViewStatusManager
import com.valdevik.ecourse.core.widget.ViewStatusManager.ViewStatus
import com.valdevik.ecourse.main.activity.MainActivity
import com.valdevik.ecourse.main.adapter.HomeAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The home page, the subjects page and the screens they open, against the stub server. */
class HomeTest : AppTest() {
    /**
     * Set by openHome or by a test directly; every getter below reads through it.
     */
    private lateinit var main: MainActivity
    /**
     * Looked up on each access, so it follows the fragment currently attached; single fails if
     * there are none or several.
     */
    private val home get() = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().requireView()
    private val status get() = home.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
    private val adapter get() = home.findViewById<RecyclerView>(R.id.mRecyclerView).adapter as HomeAdapter
    /**
     * The header holds the banner, theme images and shortcut buttons that the tests click.
     */
    private val header get() = adapter.headerLayout!!
    /**
     * View types of the data items in order, without the header.
     */
    private val types get() = adapter.data.map { it.itemType }

    private fun openHome() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { status.status == ViewStatus.success }
    }

    /** The bound row of the [nth] item of [type]. */
    private fun row(type: Int, nth: Int = 0): View {
        // Maps the nth data item of type to an adapter position by adding the header count. E.g.
        // with one header, the second type-5 item sits at data index 1, which is position 2. It
        // throws if fewer than nth + 1 items have that type.
        val pos = types.withIndex().filter { it.value == type }[nth].index + adapter.headerLayoutCount
        // Creating and binding a holder directly gives a populated row even when the RecyclerView
        // has not laid it out.
        val holder = adapter.createViewHolder(home.findViewById(R.id.mRecyclerView), adapter.getItemViewType(pos))
        adapter.bindViewHolder(holder, pos)
        return holder.itemView
    }

    private fun click(view: View, id: Int): Intent {
        view.findViewById<View>(id).performClick()
        return nextStartedActivity()!!
    }

    /** [intent]'s screen and its list, once that has rows. */
    private fun <T> open(intent: Intent): Pair<Activity, BaseQuickAdapter<T, *>> {
        val screen = start(intent)
        @Suppress("UNCHECKED_CAST")
        val rows = screen.findViewById<RecyclerView>(R.id.mRecyclerView).adapter as BaseQuickAdapter<T, *>
        waitFor { rows.data.isNotEmpty() }
        return screen to rows
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    /**
     * Depth-first; returns the first view for which hit is true, or null.
     */
    private fun find(v: View, hit: (View) -> Boolean): View? =
        if (hit(v)) v else (v as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it, hit) }

    private fun Activity.toolbarTitle() = (find(window.decorView) { it is Toolbar } as Toolbar).title

    @Test
    fun homeLoadsRefreshesAndRetries() {
        openHome()
        // Two type-5 items, one each of types 1 and 3, nine of type 2 and one of type 4, 14 in
        // all. The later waits check this count by size.
        assertEquals(listOf(5, 5, 1, 3) + List(9) { 2 } + 4, types)
        assertEquals(3, header.findViewById<Banner<*, *>>(R.id.banner).adapter.realCount)
        val theme = header.findViewById<View>(R.id.theme_2)
        assertEquals(View.VISIBLE to "http://127.0.0.1:18080/images/theme_read.jpg", theme.visibility to theme.tag)
        // The first theme image loads asynchronously, so the test waits for its drawable.
        waitFor { header.findViewById<ImageView>(R.id.theme_1).drawable != null }
        val first = adapter.data[0]
        val refresh = home.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        refresh.autoRefresh()
        // The identity check proves the data was replaced by the refresh, not kept.
        waitFor { adapter.data[0] !== first && types.size == 14 && refresh.state == RefreshState.None }
        // A teacher row bound again after a refresh shows the new teacher list.
        val teacherBean = adapter.data[types.indexOf(3)]
        val pos = types.indexOf(3) + adapter.headerLayoutCount
        val teacherRow = adapter.createViewHolder(home.findViewById(R.id.mRecyclerView), adapter.getItemViewType(pos))
        adapter.bindViewHolder(teacherRow, pos)
        val teachers = teacherBean.teacher!!
        // Dropping the first teacher and binding the same holder again checks that binding sets
        // the inner adapter's data every time, not only when the holder is created.
        teacherBean.teacher = teachers.drop(1)
        adapter.bindViewHolder(teacherRow, pos)
        assertEquals(teachers.drop(1), (teacherRow.getView<RecyclerView>(R.id.rv_teacher).adapter as BaseQuickAdapter<*, *>).data)
        // A refresh with the server down puts the status view into error. The retry label then
        // reloads the whole page once the server is back.
        server.stop()
        refresh.autoRefresh()
        waitFor { status.status == ViewStatus.error }
        server = StubServer.start(18080, StubServer.DEFAULT_DATA)
        find(status) { it is TextView && it.text == "加载失败，点击重试" }!!.performClick()
        waitFor { status.status == ViewStatus.success && types.size == 14 }
    }

    @Test
    fun cardsOpenTheirCourse() {
        openHome()
        val d = adapter.data
        // Each triple holds an item type, a card id inside that row, and the courseId and videoImg
        // extras expected from the data bound there. E.g. the fourth video of the first type-2
        // item is at data index 4.
        listOf(
            Triple(5, R.id.cardView1, d[0].topic!!.list[0].let { it.course_id to it.course_image }),
            Triple(1, R.id.rl_1, d[2].recommend!![0].let { it.courseid to it.courseimage }),
            Triple(2, R.id.cardView4, d[4].course!!.videolist[3].let { it.courseid to it.courseimage }),
            Triple(4, R.id.rl_2, d[13].hot!![1].let { it.courseid to it.courseimage })
        ).forEach { (type, card, course) ->
            val intent = click(row(type), card)
            assertEquals(course, intent.getStringExtra("courseId") to intent.getStringExtra("videoImg"))
        }
    }

    @Test
    fun moreLinksAndShortcutsOpenTheirScreens() {
        openHome()
        // The second theme row's more link passes its banner path. The theme screen shows that
        // path, joined to the server base, as its header tag.
        val theme = click(row(5, 1), R.id.ll_more)
        assertEquals("images/topic_read.jpg", theme.getStringExtra("banner"))
        val (themeScreen, themeRows) = open<Any>(theme)
        assertEquals("化学启蒙专题", themeScreen.toolbarTitle())
        assertEquals("http://127.0.0.1:18080/images/topic_read.jpg", themeRows.headerLayout!!.getChildAt(0).tag)
        val subject = adapter.data[4].course!!
        val (list, courses) = open<CourseListBean.Data>(click(row(2), R.id.ll_more))
        assertEquals(subject.typename, list.toolbarTitle())
        // Every course in the subject list belongs to the subject whose more link was clicked.
        assertTrue(courses.data.all { it.coursetype == subject.typecode })
        open<Any>(click(row(1), R.id.ll_more_ds))
        open<Any>(click(row(3), R.id.ll_more_teacher))
        open<Any>(click(header, R.id.ll_results_analysis))
        assertEquals(listOf("c102"), open<CourseListBean.Data>(click(header, R.id.ll_my_course)).second.data.map { it.courseid })
        assertEquals(2, open<Any>(click(header, R.id.ll_study_plan)).second.data.size)
        assertEquals("sci", click(header, R.id.theme_1).getStringExtra("topicName"))
        assertTrue(click(header, R.id.ll_data_retrieval).component!!.className.endsWith("DataRetrievalActivity"))
        // collegename is written before the screen is built, because its profile text is expected
        // to include it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit().putString("collegename", "一中").commit()
        val mine = start(click(header, R.id.ll_classification))
        assertEquals("我的", mine.toolbarTitle())
        assertTrue(find(mine.window.decorView) { it is TextView && it.text == "账号：\n学校：一中" } != null)
    }

    @Test
    fun subjectsListOpenAndSelect() {
        // The subjects tab is reached by clicking its tab view. Its list has nine subjects both
        // before and after a refresh.
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_classic).performClick()
        val page = main.supportFragmentManager.fragments.filterIsInstance<HomeClassicFragment>().single()
        waitFor { page.mAdapter.data.size == 9 }
        val first = page.mAdapter.data[0]
        val refresh = page.requireView().findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)
        refresh.autoRefresh()
        waitFor { page.mAdapter.data[0] !== first && refresh.state == RefreshState.None }
        assertEquals(9 to "初中物理", page.mAdapter.data.size to page.mAdapter.data[0].typename)
        page.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("szk01", nextStartedActivity()!!.getStringExtra("typecode"))

        // With type exam the same fragment acts as a picker: tapping a subject sets RESULT_OK with
        // its typecode and typename and finishes the host.
        val picker = HomeClassicFragment().apply { arguments = bundleOf("type" to "exam") }
        val host = host(picker)
        waitFor { picker.mAdapter.data.size == 9 }
        picker.recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val result = shadowOf(host).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
        assertEquals("szk03" to "高中化学", result.getStringExtra("typecode") to result.getStringExtra("typename"))
        assertTrue(host.isFinishing)
    }
}
