/*
 * Drives the home screen list: each HomeBean row carries one of five type codes, and the adapter
 * inflates the layout registered for that code and fills it from the row's recommend, hot, course,
 * topic or teacher data. convert dispatches on the holder's view type to one bind method. Four of
 * those methods fill four fixed card slots from indexes 0 to 3 and attach a per-slot click
 * listener that opens the video screen for that entry. The teacher row instead hosts a horizontal
 * nested list whose adapter stays on the holder across binds. The recommend, course, topic and
 * teacher rows also wire a "more" link to another screen.
 */
package com.valdevik.ecourse.main.adapter

import android.content.Intent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.ecourse.R
import com.valdevik.ecourse.ImageLoader
import com.valdevik.ecourse.ViewIds
import com.valdevik.ecourse.bean.HomeBean
import com.valdevik.ecourse.bean.HomeListBean
import com.valdevik.ecourse.core.Initial
import com.valdevik.ecourse.main.activity.ClassicListActivity
import com.valdevik.ecourse.main.activity.PartysHistoryActivity
import com.valdevik.ecourse.main.activity.TeacherListActivity
import com.valdevik.ecourse.main.activity.ThemeActivity

/**
 * 首页adapter
 *
 */
class HomeAdapter : BaseMultiItemQuickAdapter<HomeBean, BaseViewHolder>(null) {

    /**
     * Type codes shared by the layout registration in init and the dispatch in convert; convert
     * binds nothing for a holder whose type is none of these.
     */
    private val recommendType = 1
    private val courseType = 2
    private val teacherType = 3
    private val hotType = 4
    private val topicType = 5

    /**
     * Maps each type code to the layout inflated for rows of that type, so course and topic rows
     * get separate layouts even though their bind code looks up the same view IDs.
     */
    init {
        addItemType(recommendType, R.layout.item_home_recommend)
        addItemType(courseType, R.layout.item_home_course)
        addItemType(teacherType, R.layout.item_home_teacher)
        addItemType(hotType, R.layout.item_home_hot)
        addItemType(topicType, R.layout.item_home_topic)
    }

    override fun convert(helper: BaseViewHolder, item: HomeBean) {
        // The holder's view type is the type code of the row it was created for, so this picks the
        // case that matches the layout registered in init.
        when (helper.itemViewType) {
            recommendType -> bindRecommend(helper, item)
            courseType -> {
                // A course row with no data is only logged, so a recycled holder keeps whatever an
                // earlier binding put in its views.
                if (item.course == null) {
                    LogUtils.e("首页-课程-数据为空")
                } else {
                    bindCourse(helper, item.course!!)
                }
            }
            teacherType -> bindTeacher(helper, item)
            hotType -> bindHot(helper, item)
            // Topic rows have no such check: the !! means a topic-type row must carry a non-null
            // topic.
            topicType -> bindTopic(helper, item.topic!!)
        }
    }


    /**
     * Fills the recommend row with four slots, each holding an image, a title and an update-time
     * label, from entries 0 to 3 of item.recommend. The list therefore needs at least four
     * entries, and any entries past the fourth are not shown. A null list is logged and returns
     * before any view is touched.
     */
    private fun bindRecommend(helper: BaseViewHolder, item: HomeBean) {
        val bean = item.recommend
        if (bean == null) {
            LogUtils.e("热门推荐，数据null")
            return
        }
        val itemView = helper.itemView

        // The four lists below are parallel: position i in each list refers to the same card, and
        // the same i indexes bean.
        val imgList = listOf<RelativeLayout>(
            itemView.findViewById(ViewIds.rl_1),
            itemView.findViewById(ViewIds.rl_2),
            itemView.findViewById(ViewIds.rl_3),
            itemView.findViewById(ViewIds.rl_4)
        )

        val photoList = listOf<ImageView>(
            itemView.findViewById(ViewIds.img_hot_course1),
            itemView.findViewById(ViewIds.img_hot_course2),
            itemView.findViewById(ViewIds.img_hot_course3),
            itemView.findViewById(ViewIds.img_hot_course4)
        )

        val titleList = listOf<TextView>(
            itemView.findViewById(ViewIds.tv_hot_title1),
            itemView.findViewById(ViewIds.tv_hot_title2),
            itemView.findViewById(ViewIds.tv_hot_title3),
            itemView.findViewById(ViewIds.tv_hot_title4)
        )

        val timeList = listOf<TextView>(
            itemView.findViewById(ViewIds.tv_hot_time1),
            itemView.findViewById(ViewIds.tv_hot_time2),
            itemView.findViewById(ViewIds.tv_hot_time3),
            itemView.findViewById(ViewIds.tv_hot_time4)
        )

        // Each stored image value goes through ImageLoader.resolveUrl, together with the adapter,
        // before it is loaded.
        photoList.forEachIndexed { index, imageView ->
            ImageLoader.load(
                imageView, ImageLoader.resolveUrl(this, bean[index].courseimage))
        }

        titleList.forEachIndexed { index, textView ->
            textView.text = bean[index].coursename
        }

        timeList.forEachIndexed { index, textView ->
            textView.text = "发布日期：%s".format(bean[index].updatetime)
        }

        // Each listener keeps the slot index and the whole row, and it reads item.recommend only
        // when clicked. Listeners are replaced on every bind, so a recycled holder never keeps a
        // listener from a previous row.
        imgList.forEachIndexed { index, relativeLayout ->
            relativeLayout.setOnClickListener(RecommendCourseClickListener(index, this, item))
        }

        // The "more" link opens PartysHistoryActivity with no extras.
        itemView.findViewById<LinearLayout>(ViewIds.ll_more_ds).setOnClickListener {
            context.startActivity(Intent(context, PartysHistoryActivity::class.java))
        }
    }


    /**
     * Uses the same four-slot layout logic as bindRecommend but fills it from item.hot, so that
     * list also needs at least four entries. Each slot gets a HotCourseClickListener, and this row
     * wires no "more" link.
     */
    private fun bindHot(helper: BaseViewHolder, item: HomeBean) {
        val bean = item.hot
        if (bean == null) {
            LogUtils.e("热门推荐，数据null")
            return
        }
        val itemView = helper.itemView

        val imgList = listOf<RelativeLayout>(
                itemView.findViewById(ViewIds.rl_1),
                itemView.findViewById(ViewIds.rl_2),
                itemView.findViewById(ViewIds.rl_3),
                itemView.findViewById(ViewIds.rl_4)
        )

        val photoList = listOf<ImageView>(
                itemView.findViewById(ViewIds.img_hot_course1),
                itemView.findViewById(ViewIds.img_hot_course2),
                itemView.findViewById(ViewIds.img_hot_course3),
                itemView.findViewById(ViewIds.img_hot_course4)
        )

        val titleList = listOf<TextView>(
                itemView.findViewById(ViewIds.tv_hot_title1),
                itemView.findViewById(ViewIds.tv_hot_title2),
                itemView.findViewById(ViewIds.tv_hot_title3),
                itemView.findViewById(ViewIds.tv_hot_title4)
        )

        val timeList = listOf<TextView>(
                itemView.findViewById(ViewIds.tv_hot_time1),
                itemView.findViewById(ViewIds.tv_hot_time2),
                itemView.findViewById(ViewIds.tv_hot_time3),
                itemView.findViewById(ViewIds.tv_hot_time4)
        )

        photoList.forEachIndexed { index, imageView ->
            ImageLoader.load(
                    imageView, ImageLoader.resolveUrl(this, bean[index].courseimage))
        }

        titleList.forEachIndexed { index, textView ->
            textView.text = bean[index].coursename
        }

        timeList.forEachIndexed { index, textView ->
            textView.text = "发布日期：%s".format(bean[index].updatetime)
        }

        imgList.forEachIndexed { index, relativeLayout ->
            relativeLayout.setOnClickListener(HotCourseClickListener(index, this, item))
        }

    }


    /**
     * Fills a course-category row from one HomeListBean.Data: the header shows typename, and the
     * four cards come from videolist entries 0 to 3, so videolist needs at least four entries. The
     * card containers here are found by the cardView IDs rather than the rl_ IDs.
     */
    private fun bindCourse(helper: BaseViewHolder, item: HomeListBean.Data) {
        val itemView = helper.itemView
        val tvType = itemView.findViewById<TextView>(ViewIds.tv_type_name)
        tvType.text = item.typename

        val imgList: List<RelativeLayout> = listOf<RelativeLayout>(
            itemView.findViewById(ViewIds.cardView1),
            itemView.findViewById(ViewIds.cardView2),
            itemView.findViewById(ViewIds.cardView3),
            itemView.findViewById(ViewIds.cardView4)
        )

        val photoList: List<ImageView> = listOf<ImageView>(
            itemView.findViewById(ViewIds.img_course1),
            itemView.findViewById(ViewIds.img_course2),
            itemView.findViewById(ViewIds.img_course3),
            itemView.findViewById(ViewIds.img_course4)
        )

        // textIMGList receives the course names and textList the release-date labels.
        val textIMGList: List<TextView> = listOf(
            itemView.findViewById(ViewIds.tv_course_img_title1),
            itemView.findViewById(ViewIds.tv_course_img_title2),
            itemView.findViewById(ViewIds.tv_course_img_title3),
            itemView.findViewById(ViewIds.tv_course_img_title4)
        )

        val textList: List<TextView> = listOf(
            itemView.findViewById(ViewIds.tv_course_title1),
            itemView.findViewById(ViewIds.tv_course_title2),
            itemView.findViewById(ViewIds.tv_course_title3),
            itemView.findViewById(ViewIds.tv_course_title4)
        )


        photoList.forEachIndexed { index, imageView ->
            ImageLoader.load(
                imageView, ImageLoader.resolveUrl(this, item.videolist[index].courseimage)
            )
        }

        textIMGList.forEachIndexed { index, textView ->
            textView.text = item.videolist[index].coursename
        }

        textList.forEachIndexed { index, textView ->
            textView.text = "发布日期：%s".format(item.videolist[index].updatetime)
        }

        // VideoCourseClickListener keeps this Data and reads videolist at click time.
        imgList.forEachIndexed { index, rl ->
            rl.setOnClickListener(VideoCourseClickListener(position = index, adapter = this, data = item))
        }

        // Passes this category's typecode and typename to ClassicListActivity.start.
        itemView.findViewById<LinearLayout>(ViewIds.ll_more).setOnClickListener {
            ClassicListActivity.start(
                context, item.typecode, item.typename)
        }

    }

    /**
     * Fills a topic row with the same four-card shape as bindCourse: the header shows topic_cname,
     * and the cards come from topic.list entries 0 to 3, so that list needs at least four entries.
     * Topic entries use the snake_case fields course_image, course_name and update_time.
     */
    private fun bindTopic(helper: BaseViewHolder, topic: HomeListBean.Topic) {
        val itemView = helper.itemView
        val tvType = itemView.findViewById<TextView>(ViewIds.tv_type_name)
        tvType.text = topic.topic_cname

        val imgList: List<RelativeLayout> =  listOf(
                itemView.findViewById(ViewIds.cardView1),
                itemView.findViewById(ViewIds.cardView2),
                itemView.findViewById(ViewIds.cardView3),
                itemView.findViewById(ViewIds.cardView4)
        )

        val photoList: List<ImageView> = listOf(
                itemView.findViewById(ViewIds.img_course1),
                itemView.findViewById(ViewIds.img_course2),
                itemView.findViewById(ViewIds.img_course3),
                itemView.findViewById(ViewIds.img_course4)
        )

        val textIMGList: List<TextView> = listOf(
                itemView.findViewById(ViewIds.tv_course_img_title1),
                itemView.findViewById(ViewIds.tv_course_img_title2),
                itemView.findViewById(ViewIds.tv_course_img_title3),
                itemView.findViewById(ViewIds.tv_course_img_title4)
        )

        val textList: List<TextView> = listOf(
                itemView.findViewById(ViewIds.tv_course_title1),
                itemView.findViewById(ViewIds.tv_course_title2),
                itemView.findViewById(ViewIds.tv_course_title3),
                itemView.findViewById(ViewIds.tv_course_title4)
        )


        photoList.forEachIndexed { index, imageView ->
            ImageLoader.load(imageView,
                    ImageLoader.resolveUrl(this, topic.list[index].course_image))
        }

        textIMGList.forEachIndexed { index, textView ->
            textView.text = topic.list[index].course_name
        }

        textList.forEachIndexed { index, textView ->
            textView.text = "发布日期：%s".format(topic.list[index].update_time)
        }

        imgList.forEachIndexed { index, rl ->
            rl.setOnClickListener(TopicCourseClickListener(index, this, topic))
        }


        itemView.findViewById<LinearLayout>(ViewIds.ll_more).setOnClickListener {
            // The banner is passed with a ".jpg" suffix ensured: "b" becomes "b.jpg", and "b.jpg"
            // passes unchanged. endsWith is case-sensitive here, so "b.JPG" becomes "b.JPG.jpg".
            ThemeActivity.start(context, topic.topic_name, topic.topic_cname,
                    if (topic.topic_banner.endsWith(".jpg")) topic.topic_banner else topic.topic_banner + ".jpg")
        }
    }

    /**
     * Shows item.teacher in a horizontal RecyclerView inside the row through HomeTeacherAdapter. A
     * null list is logged and returns, leaving the recycled holder's previous content in place.
     */
    private fun bindTeacher(helper: BaseViewHolder, item: HomeBean) {
        val bean = item.teacher
        if (bean == null) {
            LogUtils.e("讲师，数据null")
            return
        }
        val itemView = helper.itemView
        val rv: RecyclerView = itemView.findViewById(ViewIds.rv_teacher)

        // The nested adapter is created only on the first bind of this holder. Later binds reuse
        // it and reload bean into it.
        if (rv.adapter == null) {
            // The layout manager and the scrolling flag are set only together with the new
            // adapter, since a reused holder keeps all three.
            rv.layoutManager = LinearLayoutManager(Initial.mContext, LinearLayoutManager.HORIZONTAL, false)
            // The inner list does not take part in nested scrolling.
            rv.isNestedScrollingEnabled = false

            rv.adapter = HomeTeacherAdapter()

        }
        (rv.adapter as HomeTeacherAdapter).setList(bean)
        // The "more teachers" link opens TeacherListActivity with no extras and is re-attached on
        // every bind.
        itemView.findViewById<LinearLayout>(ViewIds.ll_more_teacher).setOnClickListener {
            context.startActivity(Intent(context, TeacherListActivity::class.java))
        }
    }
}
