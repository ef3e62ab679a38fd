/*
 * Tests the course video screen and the course fragments it hosts against the stub server, on a
 * 640dp-tall screen. Screens are reached as the app reaches them: a call records a started intent,
 * nextStartedActivity reads it, and start builds the named activity from it. Lists are used only
 * once their first row is laid out, and tap scrolls a row into view before clicking it. Fragments
 * tested alone are hosted in a plain activity with a courseId argument.
 */
package com.valdevik.ecourse.main.activity

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.liulishuo.filedownloader.services.FileDownloadService
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.tencent.smtt.sdk.TbsReaderView
import com.valdevik.ecourse.AppTest
import com.valdevik.ecourse.R
import com.valdevik.ecourse.bean.CourseListBean
import com.valdevik.ecourse.main.activity.exam.PrepareExamAntivity
import com.valdevik.ecourse.main.fragment.CourseCatalogFragment
import com.valdevik.ecourse.main.fragment.PdfFragment
import com.valdevik.ecourse.main.fragment.RelevantCourseFragment
import com.valdevik.ecourse.main.fragment.RelevantPapersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File

/** The course video page, its tabs, related papers and PDF files against the stub server, on a phone-sized screen. */
@Config(qualifiers = "h640dp")
class VideoTest : AppTest() {

    /**
     * %s is filled with a segment id, and the player's url is compared with the result; e.g.
     * s1011a gives …/hls/s1011a/index.m3u8.
     */
    private val hls = "http://127.0.0.1:18080/hls/%s/index.m3u8"

    private fun open(courseId: String): VideoActivity {
        // VideoActivity.start only launches an intent from a throwaway activity; the video screen
        // itself is then built from the recorded intent.
        VideoActivity.start(Robolectric.setupActivity(Activity::class.java), courseId, "images/c101.jpg")
        return start(VideoActivity::class.java)
    }

    private fun <A : Activity> start(cls: Class<A>): A {
        val intent = nextStartedActivity()!!
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * These fragments read their course from the courseId argument.
     */
    private fun withCourse(f: Fragment) = f.apply { arguments = bundleOf("courseId" to "c101") }

    /** The list in [root] once its first row is laid out. */
    private fun list(root: View): RecyclerView {
        val rv = root.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Waiting for the first view holder, not just adapter data, makes sure the RecyclerView
        // has laid out rows that can be clicked.
        waitFor { rv.findViewHolderForAdapterPosition(0) != null }
        return rv
    }

    /**
     * The catalog is the activity's CourseCatalogFragment; first throws if it is not attached yet.
     */
    private fun catalog(a: VideoActivity) = list(a.supportFragmentManager.fragments.first { it is CourseCatalogFragment }.requireView())

    private fun tap(rv: RecyclerView, position: Int) {
        // A row off screen has no view holder until it is scrolled to, so the scroll comes first,
        // then the wait, then the click.
        rv.scrollToPosition(position)
        waitFor { rv.findViewHolderForAdapterPosition(position) != null }
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id)?.text.toString()

    /**
     * Compares the resource id the icon's drawable was created from, since the ImageView holds
     * only a Drawable.
     */
    private fun collectIcon(a: VideoActivity) = shadowOf(a.findViewById<ImageView>(R.id.img_collect).drawable).createdFromResId

    /**
     * Depth-first; returns the first TbsReaderView in the tree, or null.
     */
    private fun reader(v: View): TbsReaderView? = v as? TbsReaderView
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { reader(g.getChildAt(it)) } }

    @Test
    fun showsCourseAndCatalog() {
        val a = open("c101")
        waitFor { text(a, R.id.tv_title) == "力学入门" }
        assertEquals("建议学习时间：2学时", text(a, R.id.tv_course_num))
        assertEquals(a.getString(R.string.course_times, "85"), text(a, R.id.tv_course_time))
        assertEquals("发布日期：2026-11-20", text(a, R.id.tv_update_time))
        // The player's first child carries the cover URL as its tag: the relative image path given
        // to start, joined to the server base.
        assertEquals("http://127.0.0.1:18080/images/c101.jpg", a.findViewById<ViewGroup>(R.id.detailPlayer).getChildAt(0).tag)
        assertEquals(4, catalog(a).adapter!!.itemCount)
        val tabs = a.findViewById<XTabLayout>(R.id.xTabLayout)
        assertEquals(listOf("课程目录", "课程详情", "讲师介绍", "相关课程"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        waitFor { text(a, R.id.tv_intro) == "从生活现象出发认识力。" }
        tabs.getTabAt(2)!!.select()
        waitFor { a.findViewById<ViewPager>(R.id.mViewPager).currentItem == 2 && text(a, R.id.tv_speaker_name) == "王明" }

        // An empty course id makes the screen finish at once with a toast.
        assertTrue(open("").isFinishing)
        assertEquals("课程不存在", latestToast())
    }

    @Test
    fun collectThenCancel() {
        fun myCourses(): List<String> {
            // A fresh my-courses screen is built on each call, so it fetches again and reflects
            // the latest collect or cancel.
            val rv = list(Robolectric.buildActivity(MyCourseActivity::class.java).setup().get().window.decorView)
            return (rv.adapter as BaseQuickAdapter<*, *>).data.map { (it as CourseListBean.Data).courseid }
        }
        val a = open("c101")
        waitFor { text(a, R.id.tv_title).isNotEmpty() }
        // Gray means not collected and red means collected. Each click toggles the state on the
        // server, and the icon is awaited because it changes only after the answer.
        assertEquals(R.mipmap.ic_collect_gray, collectIcon(a))
        a.findViewById<View>(R.id.img_collect).performClick()
        waitFor { collectIcon(a) == R.mipmap.ic_collect_red }
        assertTrue("c101" in myCourses())
        a.findViewById<View>(R.id.img_collect).performClick()
        waitFor { collectIcon(a) == R.mipmap.ic_collect_gray }
        assertFalse("c101" in myCourses())
    }

    @Test
    fun catalogVideoPlaysSegmentsInTurn() {
        val a = open("c101")
        val player = a.findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer)
        // The player is prepared with the first segment but does not play until a catalog row is
        // tapped.
        waitFor { player.url == hls.format("s1011a") }
        assertFalse(player.isPlaying)
        tap(catalog(a), 0)
        waitFor { player.isPlaying }
        for (segment in listOf("s1011b", "s1011c")) {
            // onAutoCompletion stands in for a segment ending. Each ending moves to the next
            // segment and keeps playing. After the last one the player returns to the first
            // segment, stopped.
            player.onAutoCompletion()
            assertEquals(hls.format(segment), player.url)
            assertTrue(player.isPlaying)
        }
        player.onAutoCompletion()
        assertEquals(hls.format("s1011a"), player.url)
        assertFalse(player.isPlaying)
        // Row 2's toast is asserted without waiting. Row 3's is awaited, and the player keeps its
        // first-segment url.
        tap(catalog(a), 2)
        assertEquals("暂无课程资源", latestToast())
        // Resetting makes the following wait see a new toast rather than the identical earlier
        // one.
        ShadowToast.reset()
        tap(catalog(a), 3) // a video with no segments
        waitFor { latestToast() == "暂无课程资源" }
        assertEquals(hls.format("s1011a"), player.url)
    }

    @Test
    fun relatedCourseOpensThatCourse() {
        val rv = list(host(RelevantCourseFragment.newInstance("c101")).window.decorView)
        assertEquals(5, rv.adapter!!.itemCount)
        tap(rv, 0)
        // The first related course is c102, passed on as the courseId extra.
        assertEquals("c102", start(VideoActivity::class.java).intent.getStringExtra("courseId"))
    }

    @Test
    fun pdfDownloadsOnceAndOpens() {
        // Robolectric runs no bound service by itself: FileDownloader's gets its binder here.
        val app = RuntimeEnvironment.getApplication()
        // The service is created directly and its binder registered for bindService on the
        // application, so the downloader's bind resolves to it.
        val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service.javaClass), service.onBind(Intent()))
        val rv = list(host(withCourse(PdfFragment())).window.decorView)
        assertEquals(2, rv.adapter!!.itemCount)
        tap(rv, 0)
        val intent = nextStartedActivity()!!
        assertEquals("http://127.0.0.1:18080/files/a.pdf", intent.getStringExtra("url"))
        var pdf = Robolectric.buildActivity(PDFViewActivity::class.java, intent).setup().get()
        // The file is expected in app-specific external storage under pdf, with the URL's last
        // path segment as its name.
        val path = File(pdf.getExternalFilesDir("pdf"), "a.pdf").path
        waitFor { reader(pdf.window.decorView)?.filePath == path }
        server.stop() // the second open must use the file already there
        pdf = Robolectric.buildActivity(PDFViewActivity::class.java, intent).setup().get()
        // Reaching the same filePath with the server down shows the viewer was given the existing
        // file.
        waitFor { reader(pdf.window.decorView)?.filePath == path }
        server = StubServer.start(18080, StubServer.DEFAULT_DATA)
        // The second file fails to load, so the viewer finishes and shows an error toast.
        tap(rv, 1)
        pdf = start(PDFViewActivity::class.java)
        waitFor { pdf.isFinishing }
        assertEquals("文件加载错误", latestToast())
    }

    @Test
    fun relatedPapersPageByPageAndOpenOne() {
        val root = host(withCourse(RelevantPapersFragment())).window.decorView
        val rv = list(root)
        // Papers come in pages of 20; one load-more brings the count to 22.
        assertEquals(20, rv.adapter!!.itemCount)
        root.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout).autoLoadMore()
        waitFor { rv.adapter!!.itemCount == 22 }
        tap(rv, 0)
        val exam = start(PrepareExamAntivity::class.java)
        // The preparation screen loads the tapped paper and shows its name and info.
        waitFor { text(exam, R.id.tv_exam_name) == "力学单元测试1" }
        assertTrue(text(exam, R.id.tv_exam_info).startsWith("科目：初中物理\n类型：练习卷\n题量：10题"))
    }
}
