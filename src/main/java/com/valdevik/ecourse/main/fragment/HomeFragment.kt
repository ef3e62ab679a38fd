/*
 * Builds the home screen: a banner and up to two topic tiles in a list header, followed by
 * sectioned rows of topics, recommendations, lectures, subjects and a final list. initView
 * prepares the toolbar, banner, header and refresh handling, shows the loading state and then
 * fetches the static config once. initData starts a chained load in which the topic list must
 * succeed before the index sections are requested. That chain is also rerun by pull-to-refresh and
 * by the error view's retry. The banners, homeTopics and homeAdapter fields hold the loaded data,
 * and header clicks open other screens, with the theme tiles reading homeTopics by position.
 */
package com.valdevik.ecourse.main.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.valdevik.ecourse.AppConfigHolder
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.R
import com.valdevik.ecourse.api.HomeApi
import com.valdevik.ecourse.bean.ConfigBean
import com.valdevik.ecourse.bean.HomeBean
import com.valdevik.ecourse.bean.HomeListBean
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.core.base.BaseFragment
import com.valdevik.ecourse.core.exception.RequestException
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.core.extension.uiThread
import com.valdevik.ecourse.core.widget.ViewStatusManager
import com.valdevik.ecourse.ImageLoader
import com.valdevik.ecourse.main.activity.DataRetrievalActivity
import com.valdevik.ecourse.main.activity.MineActivity
import com.valdevik.ecourse.main.activity.MyCourseActivity
import com.valdevik.ecourse.main.activity.StudyPlanActivity
import com.valdevik.ecourse.main.activity.TeacherListActivity
import com.valdevik.ecourse.main.activity.ThemeActivity
import com.valdevik.ecourse.main.adapter.HomeAdapter
import com.valdevik.ecourse.main.adapter.HomeBannerAdapter2
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.head_home.view.*
import org.jetbrains.anko.startActivity

class HomeFragment : BaseFragment(), View.OnClickListener {
    /**
     * Cleared and refilled from each config response, then handed to the header banner.
     */
    private val banners = arrayListOf<ConfigBean.Banner>()
    /**
     * Holds the config's home_topic entries: index 0 backs theme_1 and index 1 backs theme_2, and
     * onClick reads them at those same indices.
     */
    private val homeTopics = arrayListOf<ConfigBean.Banner>()

    private val homeApi: HomeApi by lazy { RetrofitClient.getInstance().create(HomeApi::class.java) }
    /**
     * Inflated once and reused, so the clicks wired in setListener, the data set in loadConfig and
     * the adapter header all act on the same view.
     */
    private val headView: View by lazy { View.inflate(mContext, R.layout.head_home, null) }
    private val homeAdapter: HomeAdapter by lazy { HomeAdapter() }

    override fun getLayoutId(): Int = R.layout.fragment_home

    override fun hasToolbar(): Boolean = true

    /**
     * Restarts only the topics-then-sections chain; the config is not reloaded here.
     */
    override fun initData() {
        loadTopics()
    }

    override fun initView() {
        setToolbar(getString(R.string.home))
        setLeftLogo()
        initBanner()

        // Stays in the loading state until getData succeeds or either request reports an error.
        mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.loading)

        mRecyclerView.setupRecyclerView(LinearLayoutManager(context))
        mRecyclerView.adapter = homeAdapter
        // The header is added before any rows, so it stays first above every section the loads
        // append.
        homeAdapter.addHeaderView(headView)

        // Only pull-to-refresh is offered; each refresh rebuilds the whole list through initData.
        mSmartRefreshLayout.setEnableLoadMore(false)
        mSmartRefreshLayout.setOnRefreshListener { initData() }
        mViewStatusManager.setStatusChangeListener(object : ViewStatusManager.StatusChangeListener {
            override fun ReLoad() {
                initData()
            }
        })

        // Runs once per initView, so a refresh does not update the banner or the topic tiles.
        loadConfig()
    }

    override fun setListener() {
        headView.ll_results_analysis.setOnClickListener(this)
        headView.ll_classification.setOnClickListener(this)
        headView.ll_data_retrieval.setOnClickListener(this)
        headView.ll_study_plan.setOnClickListener(this)
        headView.theme_1.setOnClickListener(this)
        headView.theme_2.setOnClickListener(this)
        headView.ll_my_course.setOnClickListener(this)
    }

    private fun RecyclerView.setupRecyclerView(linearLayoutManager: LinearLayoutManager) {
        setHasFixedSize(true)
        // Keeps up to 12 off-screen row views ready for reuse.
        setItemViewCacheSize(12)
        isDrawingCacheEnabled = true
        drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        // Nested scrolling is turned off so the list does not pass its scroll on to an enclosing
        // scrolling parent.
        isNestedScrollingEnabled = false

        layoutManager = linearLayoutManager
    }

    private fun loadConfig() {
        launchNet(homeApi.getStaticResourceListAsync(), object : NetCallback<ConfigBean>() {
            override fun onSuccess(data: ConfigBean) {
                AppConfigHolder.userInfo.saveConfig(data)

                banners.clear()
                banners.addAll(data.banner_list)
                headView.banner.setDatas(banners as MutableList<out Nothing>)

                // With no topics, this returns before homeTopics is touched, so both tiles keep
                // whatever visibility and images they already had.
                if (data.home_topic.isNullOrEmpty()) return

                homeTopics.clear()
                homeTopics.addAll(data.home_topic)
                // With one topic, only theme_1 is shown; with three or more, both tiles are shown
                // and the remaining entries are never displayed.
                if (homeTopics.size >= 1) {
                    headView.theme_1.visibility = View.VISIBLE
                    // banner_url is relative, so it is resolved against the image base setting.
                    ImageLoader.load(headView.theme_1, ImageLoader.resolveUrl(homeAdapter, homeTopics[0].banner_url))
                }
                if (homeTopics.size >= 2) {
                    headView.theme_2.visibility = View.VISIBLE
                    ImageLoader.load(headView.theme_2, ImageLoader.resolveUrl(homeAdapter, homeTopics[1].banner_url))
                }
            }
        }, scope)
    }

    private fun initBanner() {
        // The synthetic accessor is star-projected, so the adapter setter needs the typed banner.
        with(headView.banner as Banner<ConfigBean.Banner, HomeBannerAdapter2>) {
            setAdapter(HomeBannerAdapter2())
            addBannerLifecycleObserver(this@HomeFragment)
            setIndicator(CircleIndicator(mContext))
            setIndicatorNormalColor(ColorUtils.getColor(R.color.white))
            setIndicatorSelectedColor(ColorUtils.getColor(R.color.colorMain))
            start()
        }
    }

    // Topics are loaded first, then the remaining home sections are appended
    private fun loadTopics() {
        launchNet(homeApi.homeTopicListAsync(), object : NetCallback<List<HomeListBean.Topic>>() {
            // getData never runs after a failure here, so this ends the refresh and shows the
            // error view (whose retry reloads) itself.
            override fun onError(e: RequestException) {
                // finishRefresh(100) ends the refresh animation after a 100 ms delay.
                mSmartRefreshLayout.finishRefresh(100)
                mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.error)
            }

            override fun onSuccess(data: List<HomeListBean.Topic>) {
                // Clearing here means a refresh drops all old rows; if getData then fails, the
                // list holds only the topic rows (type 5).
                homeAdapter.data.clear()
                data.forEach { homeAdapter.addData(HomeBean(5, topic = it)) }
                // The remaining sections load only after topics succeed, which keeps the row
                // order: topics, recommend (1), lectures (3), one row per subject (2), then rem (4).
                getData()
            }
        }, scope)
    }

    private fun getData() {
        launchNet(homeApi.getIndexAllAsync(), object : NetCallback<HomeListBean>() {
            // Leaves the topic rows from loadTopics in place and switches to the error view, whose
            // retry restarts from loadTopics.
            override fun onError(e: RequestException) {
                mSmartRefreshLayout.finishRefresh(100)
                if (mViewStatusManager != null) {
                    mViewStatusManager.setStatus(ViewStatusManager.ViewStatus.error)
                }
            }

            override fun onSuccess(data: HomeListBean) {
                // The refresh is ended before rows are added; the success state is only set
                // afterwards.
                mSmartRefreshLayout.finishRefresh(100)

                homeAdapter.addData(HomeBean(1, recommend = data.hostlist))
                homeAdapter.addData(HomeBean(3, teacher = data.lecturelist))
                // Adds one type-2 row per element, in order; for example, three subjects produce
                // three rows between the lectures row and the final type-4 row.
                data.data.forEachIndexed { _, subjectThree ->
                    homeAdapter.addData(HomeBean(2, course = subjectThree))
                }
                homeAdapter.addData(HomeBean(4, hot = data.remlist))

                // The success state is set on the UI thread after a 100 ms delay, through a
                // null-safe call.
                uiThread(100) {
                    mViewStatusManager?.setStatus(ViewStatusManager.ViewStatus.success)
                }
            }
        }, scope)
    }

    override fun onDestroyView() {
        // Adds nothing beyond the base class behaviour.
        super.onDestroyView()
    }

    /**
     * Matches the clicked view against the ids of the header's children; any id not listed is
     * ignored.
     */
    override fun onClick(view: View) {
        when (view.id) {
            headView.ll_results_analysis.id -> {
                requireActivity().startActivity<TeacherListActivity>()
            }
            headView.ll_study_plan.id -> {
                requireActivity().startActivity<StudyPlanActivity>()
            }
            headView.ll_my_course.id -> {
                requireActivity().startActivity<MyCourseActivity>()
            }
            headView.ll_classification.id -> {
                requireActivity().startActivity<MineActivity>()
            }
            headView.ll_data_retrieval.id -> {
                requireActivity().startActivity<DataRetrievalActivity>()
            }
            headView.theme_1.id -> {
                // This reads homeTopics[0] directly, and theme_1 is only made visible after at
                // least one topic has been loaded.
                ThemeActivity.start(mContext, homeTopics[0].type, homeTopics[0].banner_title, homeTopics[0].banner_content_url)
            }
            headView.theme_2.id -> {
                // This needs a second topic entry, which is also the condition under which
                // loadConfig shows theme_2.
                ThemeActivity.start(mContext, homeTopics[1].type, homeTopics[1].banner_title, homeTopics[1].banner_content_url)
            }
        }
    }
}
