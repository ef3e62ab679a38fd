/*
 * Shows one course's detail page and plays its video segments. initView checks the course id,
 * builds a four-tab pager and subscribes to catalog items posted on the bus. initData fetches the
 * course detail, which fills the header and enables the collect toggle. Each catalog item posted
 * on the bus sets videoCode and calls startPlay. startPlay turns the server's segment list into
 * HLS URLs in playList, and onPlayComplete walks through them using playIndex. videoDetail,
 * playList and playIndex are the state these callbacks share.
 */
package com.valdevik.ecourse.main.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.eightbitlab.rxbus.Bus
import com.eightbitlab.rxbus.registerInBus
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.xzwzz.raisebook.core.utils.StatusBarUtil
import com.valdevik.ecourse.AppConfigHolder
import com.valdevik.ecourse.ImageLoader
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.R
import com.valdevik.ecourse.api.VideoApi
import com.valdevik.ecourse.bean.CourseCatalogBean
import com.valdevik.ecourse.bean.VideoDetailBean
import com.valdevik.ecourse.bean.VideoPlayBean
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.core.base.CommonPagerAdapter
import com.valdevik.ecourse.core.exception.RequestException
import com.valdevik.ecourse.core.extension.launchNet
import com.valdevik.ecourse.core.widget.ViewStatusManager
import com.valdevik.ecourse.main.fragment.CourseCatalogFragment
import com.valdevik.ecourse.main.fragment.CourseDetailFragment
import com.valdevik.ecourse.main.fragment.RelevantCourseFragment
import com.valdevik.ecourse.main.fragment.TeacherIntroductionFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi

class VideoActivity : VideoDetailBaseActivity<StandardGSYVideoPlayer>() {

    private val api: VideoApi by lazy {
        RetrofitClient.getInstance().create(VideoApi::class.java)
    }

    /**
     * Falls back to an empty string when the extra is absent, and initView closes the screen in
     * that case.
     */
    private val courseId by lazy {  intent.getStringExtra("courseId")?:""  }

    private val videoImg by lazy {  intent.getStringExtra("videoImg")?:""  }

    /**
     * Only startWithPlayCode supplies this extra, so it stays null after start(); it is handed to
     * the catalog fragment unchanged.
     */
    private val playCode by lazy {  intent.getStringExtra("playCode") }

    /**
     * The cast requires the img_playing drawable to be an AnimationDrawable; it is first touched
     * in initView, which starts it.
     */
    private val animationDrawable: AnimationDrawable by lazy { findViewById<ImageView>(R.id.img_playing).drawable as AnimationDrawable }

    private val mAdapter: CommonPagerAdapter by lazy {  CommonPagerAdapter(supportFragmentManager) }

    /**
     * Holds the HLS URLs of the item being played, and playIndex is the position in it of the
     * segment currently loaded.
     */
    private val playList  = arrayListOf<String>()

    /**
     * Assigned only inside the bus subscriber, just before that subscriber calls startPlay, which
     * reads it.
     */
    private lateinit var videoCode: String
    /**
     * Stays null until the detail request succeeds, and the collect click does nothing while it is
     * null.
     */
    private  var videoDetail: VideoDetailBean? = null
    private var playIndex = 0


    companion object {

        fun start(context: Context,courseId:String,videoImg: String){
            val intent = Intent(context, VideoActivity::class.java)
                   .apply { putExtra("courseId",courseId)
                       putExtra("videoImg",videoImg) }
            context.startActivity(intent)

        }

        /**
         * parentId travels under the "courseId" key and videoId under "playCode".
         */
        fun startWithPlayCode(context: Context, parentId:String, videoImg: String, videoId:String){
            val intent = Intent(context, VideoActivity::class.java)
                .apply { putExtra("courseId",parentId)
                    putExtra("videoImg",videoImg)
                    putExtra("playCode",videoId)
                }
            context.startActivity(intent)
        }
    }




    override fun setListener() {
        // Chooses the request from the cached iscollect value: 0 sends a collect request and
        // anything else sends a cancel; the callbacks then flip the value and the icon.
        findViewById<ImageView>(R.id.img_collect).setOnClickListener {
            if (videoDetail == null) return@setOnClickListener

            if (videoDetail?.iscollect ==0){
                requestCollect()
            }else{
                requestCancelCollect()

            }
        }
    }


    override fun initData() {
        loadVideoDetail()
    }

    override fun initView() {
        StatusBarUtil.setPaddingSmart(this,findViewById(R.id.black_view))
        // With no course id the activity finishes before the pager, animation or bus subscription
        // are set up.
        if (TextUtils.isEmpty(courseId)) {
            finish()
            ToastUtils.showShort("课程不存在")
            return
        }
        LogUtils.e("课程ID：$courseId")
        setupViewPager()
        animationDrawable.start()
        setCoverImage(ImageLoader.createCoverView(this,videoImg))
        findViewById<ViewStatusManager>(R.id.mViewStatusManager).setStatus(ViewStatusManager.ViewStatus.loading)
        // Playback is driven by the item selected in the course catalog fragment
        Bus.bus.ofType(CourseCatalogBean.Data::class.java).subscribe {
            findViewById<TextView>(R.id.tv_playing_title).text = it.videoname
            // registerInBus(this) ties this subscription to the activity.
            videoCode= it.videocode
            LogUtils.e("videocode："+videoCode)
            startPlay(it.type)

        }.registerInBus(this)

    }


    private fun setupViewPager() {
        findViewById<ViewPager>(R.id.mViewPager).apply {
            adapter = mAdapter
            // Tab order is catalog, detail, teacher, related; the catalog fragment also gets
            // playCode.
            mAdapter.addData(CourseCatalogFragment.newInstance(courseId,playCode), getString(R.string.course_catalog))
                    .addData(CourseDetailFragment.newInstance(courseId),"课程详情")
                    .addData(TeacherIntroductionFragment.newInstance(courseId), getString(R.string.teacher_introduction))
                    .addData(RelevantCourseFragment.newInstance(courseId),"相关课程")
                    .notifyDataSetChanged()
        }

        findViewById<XTabLayout>(R.id.xTabLayout).run {
            this.tabMode = TabLayout.MODE_SCROLLABLE
            // The tab titles come from the second argument of each addData call above.
            setupWithViewPager(this@VideoActivity.findViewById<ViewPager>(R.id.mViewPager))
        }
    }



    private fun loadVideoDetail(){
        if (TextUtils.isEmpty(courseId)){
            ToastUtils.showShort("视频不存在")
            return
        }
        // The request body is this map serialized by Gson into one JSON string; with Gson's
        // default settings, entries whose value is null are left out.
        val map = hashMapOf<String,Any?>().apply {
            set("token",AppConfigHolder.userInfo.getToken())
            set("account",AppConfigHolder.userInfo.getAccount())
            set("collegename",AppConfigHolder.userInfo.getCollegeName())
            set("courseid",courseId)
            set("istopunvise",AppConfigHolder.userInfo.getTopUnvise())
        }

        launchNet(api.videoDetailAsync(Gson().toJson(map))
                ,object :NetCallback<VideoDetailBean>(){


                    override fun onError(e: RequestException) {
                        super.onError(e)
                        // Only the status view changes on failure, so videoDetail stays null and
                        // collect clicks keep being ignored.
                        findViewById<ViewStatusManager>(R.id.mViewStatusManager).setStatus(ViewStatusManager.ViewStatus.error)

                    }

                    override fun onSuccess(result: VideoDetailBean) {
                        showDetail(result)
                        findViewById<ViewStatusManager>(R.id.mViewStatusManager).setStatus(ViewStatusManager.ViewStatus.success)


                        if (result.iscollect ==0){
                            findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_collect_gray)
                        }else{
                            findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_collect_red)
                        }
                        // Assigned last, after the icon shows the server's collect state, so the
                        // click handler sees a state that matches the icon.
                        videoDetail = result
                    }
                }, scope)
    }


    private fun showDetail(bean: VideoDetailBean) {
        findViewById<TextView>(R.id.tv_title).text = bean.coursename
        // The course count is inserted into the "%s" slot, so a coursecount of 3 reads as 3 study
        // hours.
        findViewById<TextView>(R.id.tv_course_num).text = String.format("建议学习时间：%s学时",bean.coursecount)
        findViewById<TextView>(R.id.tv_course_time).text = String.format(getString(R.string.course_times),bean.courselength)
        findViewById<TextView>(R.id.tv_update_time).text = String.format("发布日期：%s",bean.updatetime)
        // This replaces the cover built from the intent's videoImg in initView with the server's
        // course image.
        setCoverImage(ImageLoader.createCoverView(this,bean.courseimage))


    }

    private fun requestCollect() {
        launchNet(api.collectCourseAsync(courseId = courseId)
                ,object :NetCallback<String>(dialog = dialog("收藏中")){


                    override fun onSuccess(result: String) {
                        // Flipping the cached flag to 1 makes the next click send a cancel
                        // request; with no onError override, a failed request leaves the flag and
                        // icon unchanged.
                        videoDetail?.iscollect = 1
                        findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_collect_red)
                        ToastUtils.showShort("收藏成功")
                    }
                }, scope)
    }

    private fun requestCancelCollect(){

        launchNet(api.cancelCollectCourseAsync(courseId = courseId)
                ,object :NetCallback<String>(dialog = dialog("取消收藏")){


                    override fun onSuccess(result: String) {
                        // Reset to 0 so the next click collects again.
                        videoDetail?.iscollect = 0
                        findViewById<ImageView>(R.id.img_collect).setImageResource(R.mipmap.ic_collect_gray)
                        ToastUtils.showShort("取消成功")
                    }
                }, scope)
    }

    @ExperimentalCoroutinesApi
    override fun onDestroy() {

        super.onDestroy()
        animationDrawable.stop()
        // Clearing the callback detaches the drawable from its ImageView once the animation is
        // stopped.
        animationDrawable.callback = null


    }

    override fun getContentView() = R.layout.activity_video

    override fun getVideoPlayer(): StandardGSYVideoPlayer? {
        return findViewById(R.id.detailPlayer)
    }


    override fun onPlayComplete(s: String?, vararg objects: Any?) {

        LogUtils.e("播放完毕：$playIndex")
        // Move on to the next segment; past the end, fall back to the first one without auto-starting
        try {
            // ++playIndex runs before the lookup. With 3 segments and playIndex at 2, it becomes
            // 3, the lookup throws, and the catch resets it to 0.
            setPlayUrl(playList[++playIndex])
            // Clicking the start button starts the newly loaded segment.
            findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).startButton.performClick()
        }catch (ex: Exception){
            playIndex = 0
            setPlayUrl(playList[playIndex])
        }

        LogUtils.e("准备播放：$playIndex")
    }

    /**
     * A type of 1 makes playback start at once; any other type only loads the first segment.
     */
    private fun startPlay(type: Int){
        // A catalog item with an empty video code stops here with a toast and sends no request.
        if (videoCode.isEmpty()) {
            ToastUtils.showShort("暂无课程资源")
            return
        }

        val map = hashMapOf<String,Any?>().apply {
            set("token",AppConfigHolder.userInfo.getToken())
            set("account",AppConfigHolder.userInfo.getAccount())
            set("videoCode",videoCode)
            set("istopunvise",AppConfigHolder.userInfo.getTopUnvise())
        }

        launchNet(api.startPlayAsync(Gson().toJson(map))
                ,object :NetCallback<VideoPlayBean>(){


                    override fun onSuccess(result: VideoPlayBean) {
                        LogUtils.e("播放链接："+result.videoList)
                        // An empty list leaves the previous playList and playIndex untouched.
                        if (result.videoList.isEmpty()) {
                            ToastUtils.showShort("暂无课程资源")
                            return
                        }
                        playList.clear()
                        playIndex = 0
                        result.videoList.forEach {
                            // Each URL is the base plus "/id/index.m3u8", so base S and id a1 give
                            // S/a1/index.m3u8.
                            playList.add(result.soliciturl+String.format("/%s/index.m3u8",it))
                        }
                        // This is the same URL as playList[0], which matches playIndex being reset
                        // to 0 above.
                        setPlayUrl(result.soliciturl+String.format("/%s/index.m3u8",result.videoList[0]))
                        if(type==1)        findViewById<StandardGSYVideoPlayer>(R.id.detailPlayer).startButton.performClick()
                    }
                }, scope)
    }
}
