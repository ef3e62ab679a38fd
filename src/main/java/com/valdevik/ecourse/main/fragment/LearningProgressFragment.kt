/*
 * Builds a learning progress screen. One request for page 1 of the progress data feeds a line
 * chart of exam scores and a ring chart of video counts per category, while a tabbed pager hosts
 * the video and exam record lists. Pull-to-refresh repeats that request and posts an
 * EventProgressBean, which the exam record list answers by reloading from page 1. The status view
 * starts in loading, then turns to empty, success or error, and its reload callback repeats the
 * request.
 */
package com.valdevik.ecourse.main.fragment

import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.R
import com.valdevik.ecourse.api.LearningProgressApi
import com.valdevik.ecourse.bean.EventProgressBean
import com.valdevik.ecourse.bean.LearningProgressBean
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.core.base.BaseFragment
import com.valdevik.ecourse.core.base.CommonPagerAdapter
import com.valdevik.ecourse.core.exception.RequestException
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.core.widget.ViewStatusManager
import com.valdevik.ecourse.widget.AAInfographicsLib.AAChartCreator.AAChartModel
import com.valdevik.ecourse.widget.AAInfographicsLib.AAChartCreator.AAChartType
import com.valdevik.ecourse.widget.AAInfographicsLib.AAChartCreator.AASeriesElement
import com.valdevik.ecourse.widget.AAInfographicsLib.AAOptionsModel.AADataLabels
import com.valdevik.ecourse.widget.chart.MPChartHelper
import kotlinx.android.synthetic.main.fragment_learning_progress.*
import rx.functions.Action1

class LearningProgressFragment : BaseFragment(), OnRefreshListener {
    private val api by lazy { RetrofitClient.getInstance().create(LearningProgressApi::class.java) }
    private val mAdapter by lazy{
        CommonPagerAdapter(childFragmentManager)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_learning_progress
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun initData() {
        launchNet(api.learningProgressAsync(page = 1),object : NetCallback<LearningProgressBean>(){
            override fun onError(e: RequestException) {
                super.onError(e)
                // finishRefresh(100) ends the pull-to-refresh animation after a 100 ms delay. It
                // is called in both callbacks so the indicator stops whichever way the request
                // ends.
                mSmartRefreshLayout.finishRefresh(100)
                mViewStatusManager.status = ViewStatusManager.ViewStatus.error
            }

            override fun onSuccess(data: LearningProgressBean) {
                mSmartRefreshLayout.finishRefresh(100)
                // The screen counts as empty only when both the exam and video lists are empty.
                // With videos but no exams, the charts are still drawn and the line chart shows
                // its no-data text.
                if(data.data.exam.isEmpty() && data.data.video.isEmpty()) {
                    mViewStatusManager.status = ViewStatusManager.ViewStatus.empty
                } else {
                    drawLineChart(data)
                    pieChart.aa_drawChartWithChartModel(buildPieModel(data))
                    mViewStatusManager.status = ViewStatusManager.ViewStatus.success
                }
            }
        },scope)
    }

    override fun initView() {
        setToolbar(getString(R.string.learning_progress))
        setLeftLogo()
        mViewStatusManager.status = ViewStatusManager.ViewStatus.loading
        mViewStatusManager.setStatusChangeListener(object : ViewStatusManager.StatusChangeListener{
            override fun ReLoad() {
                initData()
            }
        })
        // The pages are added and notified before setupWithViewPager, so the tabs are built from
        // both registered pages.
        mViewPager.adapter = mAdapter
        mAdapter.addData(LearningVideoRecordFragment(),"视频课程学习记录")
            .addData(LearningExamRecordFragment(),"试卷学习记录")
            .notifyDataSetChanged()
        xTabLayout.setupWithViewPager(mViewPager)
    }

    override fun setListener() {
        // The attached subscriber is ProgressEventSubscriber, whose call does nothing, so events
        // sent from onRefresh take effect only in other subscribers such as the exam record list.
        Bus.bus.ofType(EventProgressBean::class.java).subscribe (ProgressEventSubscriber<EventProgressBean>()).registerInBus(this)
        mSmartRefreshLayout.setOnRefreshListener(this)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        initData()
        // Broadcasting after initData makes the exam record list reset to page 1 and reload
        // alongside the charts.
        Bus.send(EventProgressBean(""))
    }


    /**
     * 画折线图
     */
    private fun drawLineChart(data: LearningProgressBean) {
        // All three lists start with a blank label, a blank time and a 0 score, so the chart's
        // first point is a placeholder and exam i lands at index i+1.
        val label = mutableListOf<String>("")
        val time = mutableListOf<String>("")
        val score = mutableListOf<Float>(0.0f)
        if(data.data.exam.isNotEmpty()) {
            for(exam in data.data.exam) {
                // Keeps the part before the first space, then joins its second and third hyphen
                // fields, e.g. "YYYY-MM-DD hh:mm" becomes "MM-DD". A date with fewer than two
                // hyphens throws.
                val t = exam.testdate.split(" ")[0]
                time.add(t.split("-")[1] + "-" + t.split("-")[2])
                score.add(exam.score.toFloat())
                label.add(exam.examname)
            }
            MPChartHelper.setLineChart(lineChart,time,score,label,false)
        } else {
            lineChart.noDataText = "暂无数据"
        }


    }

    /**
     * 画饼图
     */
    private  fun buildPieModel(data:LearningProgressBean):AAChartModel {
        // Data labels are switched off both here for the series and on the model below, so slices
        // carry no labels and are identified through the legend.
        val dataLabels = AADataLabels()
        dataLabels.borderWidth = 0.0f
        dataLabels.enabled = false
        // The nine theme colours match the nine slices, one per category. Each slice is a name and
        // count pair taken in order from the szk01 to szk09 video count fields.
        return AAChartModel()
            .chartType(AAChartType.Pie)
            .backgroundColor("#ffffff")
            .title("")
            .subtitle("")
            .legendEnabled(true)
            .dataLabelsEnabled(false)
            .colorsTheme(
                arrayOf(
                    "#da313e","#ff595a","#ff7b42","#e7d117","#4be09b","#03ace3","#4875d0","#585ffb","#bf58fb"
                )
            )
            .series(
                arrayOf(
                    AASeriesElement()
                        .name("课时")
                        .innerSize("50%")//内部圆半径所占饼图半径的百分比
                        .type(AAChartType.Pie)
                        .dataLabels(dataLabels)

                        .data(
                            arrayOf(
                                arrayOf(
                                    "习近平新时代中国特色社会主义思想",
                                    data.data.szk01videocount
                                ),
                                arrayOf("马列主义毛泽东思想", data.data.szk02videocount),
                                arrayOf("中国特色社会主义理论体系",data.data.szk03videocount),
                                arrayOf("党史国史国情",data.data.szk04videocount),
                                arrayOf("思想道德修养与法律",data.data.szk05videocount),
                                arrayOf("形式与政策",data.data.szk06videocount),
                                arrayOf("中华传统优秀文化",data.data.szk07videocount),
                                arrayOf("五位一体总体布局",data.data.szk08videocount),
                                arrayOf("综合知识与能力",data.data.szk09videocount)
                            )
                        ),

                    )
            )
    }

    /**
     * An action whose call ignores its argument. It serves only as the receiver for the bus
     * subscription in setListener.
     */
    class ProgressEventSubscriber<T> : Action1<T> {
        override fun call(t: T) {
        }

    }
}
