/*
 * Declares the Retrofit endpoints behind the home, course, teacher, exam and study-plan screens;
 * each method returns a Deferred that the caller awaits to get the server's CommonData wrapper
 * around the parsed bean. Methods marked FormUrlEncoded send their arguments as form fields named
 * by each Field annotation, while unannotated methods post an empty body. Token and account
 * defaults read AppConfigHolder.userInfo again on every call, so requests follow whichever user is
 * logged in at that moment. Several methods instead take one prebuilt data string, whose format
 * the caller alone decides.
 */
package com.valdevik.ecourse.api

import com.valdevik.ecourse.AppConfigHolder
import com.valdevik.ecourse.bean.ConfigBean
import com.valdevik.ecourse.bean.CourseListBean
import com.valdevik.ecourse.bean.ExamListBean
import com.valdevik.ecourse.bean.ExamSubjectListBean
import com.valdevik.ecourse.bean.HomeClassicBean
import com.valdevik.ecourse.bean.HomeCourseBean
import com.valdevik.ecourse.bean.HomeHotRecommendBean
import com.valdevik.ecourse.bean.HomeListBean
import com.valdevik.ecourse.bean.HomeTeacherBean
import com.valdevik.ecourse.bean.PartsHistoryBean
import com.valdevik.ecourse.bean.ResultsAnalysisBean
import com.valdevik.ecourse.bean.StudyPlanBean
import com.valdevik.ecourse.bean.TeacherDetailBean
import com.valdevik.ecourse.bean.TeacherListBean
import com.valdevik.ecourse.bean.ThemeBean
import com.valdevik.ecourse.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Paths that start with a slash, such as /web/getHotCourseType, resolve from the host root and
 * drop any path in the base URL, while paths without one, such as web/getHotCourseType, are
 * appended to that path, so the two hot-course methods reach the same URL only when the base URL
 * ends at the host. Because required arguments such as page come after defaulted ones, Kotlin
 * callers pass them by name: resultsAnalysisAsync(page = 2) sends pageSize=2 with infoNum=20.
 * Fixed values such as limit "20" and planAllData's limit 365 both reach the form as decimal text.
 */
interface HomeApi {

    /**
     * web/getIndexAll.action
     * 获取首页数据
     */
    @POST("web/getIndexAll.action")
    fun getIndexAllAsync(): Deferred<CommonData<HomeListBean>>

    /**
     * app/getCourseType
     * 获取课程分类
     */
    @FormUrlEncoded
    @POST("app/getCourseType")
    fun classficationAsync(
        @Field("token") token: String,
        @Field("account") account: String,
        @Field("collegeName") collegeName: String
    ): Deferred<CommonData<MutableList<HomeClassicBean>>>

    /**
     * /app/getGadeCount
     * 成绩分析
     */
    @FormUrlEncoded
    @POST("app/getGadeCount")
    fun resultsAnalysisAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount(),
        @Field("pageSize") page: Int,
        @Field("infoNum") num: String = "20"
    ): Deferred<CommonData<MutableList<ResultsAnalysisBean>>>

    /**
     * /web/resourceStatistics
     * 资源统计
     */
    @FormUrlEncoded
    @POST("/web/resourceStatistics")
    fun resourceStatisticsAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount()
    ): Deferred<CommonData<MutableList<HomeClassicBean>>>

    /**
     * /web/getHotCourseType
     * 热点推荐
     */
    @POST("/web/getHotCourseType")
    fun homeHotRecommendAsync(): Deferred<CommonData<MutableList<HomeHotRecommendBean>>>

    /**
     * web/getHotCourseType
     * 热门课程分类
     */
    @POST("web/getHotCourseType")
    fun getHotCourseTypeAsync(): Deferred<CommonData<MutableList<HomeHotRecommendBean>>>

    /**
     * /web/getFreeCourseType
     * 首页课程
     */
    @POST("web/getFreeCourseType")
    fun homeCourseAsync(): Deferred<CommonData<MutableList<HomeCourseBean>>>

    /**
     * /VideoDetail/TeacherCarousel.action
     * 首页老师
     */
    @POST("VideoDetail/TeacherCarousel.action")
    fun homeTeacherAsync(): Deferred<CommonData<MutableList<HomeTeacherBean>>>

    /**
     * /exam/getExamList
     * 考试项目
     */
    @FormUrlEncoded
    @POST("exam/getExamList")
    fun getExamListAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount(),
        @Field("pageNumber") page: Int,
        @Field("examstyle") examstyle: String = "6",
        @Field("pageSize") num: String = "20",
        @Field("ExamTypeEname") examTypeEname: String,
        @Field("TypeCode") typeCode: String
    ): Deferred<CommonData<ExamSubjectListBean>>

    /**
     * /exam/getExamListBySubjectCode.action
     * 获取专题包
     */
    @FormUrlEncoded
    @POST("exam/getExamListBySubjectCode.action")
    fun getExamListBySubAsync(@Field("data") data: String): Deferred<CommonData<MutableList<ExamListBean>>>

    /**
     * /VideoDetail/getVideoListByZ
     * 课程详情列表
     */
    @FormUrlEncoded
    @POST("VideoDetail/getVideoListByZ")
    fun getVideoListByZAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount(),
        @Field("topicname") topicName: String,
        @Field("page") page: Int,
        @Field("limit") limit: String = "20"
    ): Deferred<CommonData<CourseListBean>>

    /**
     * /web/moreCourses
     * 更多课程
     */
    @FormUrlEncoded
    @POST("web/moreCourses")
    fun moreClassciCoursesAsync(@Field("data") data: String): Deferred<CommonData<CourseListBean>>

    /**
     * /web/getMoreCourse
     * 更多课程
     */
    @FormUrlEncoded
    @POST("web/getMoreCourse")
    fun moreCourseAsync(@Field("data") data: String): Deferred<CommonData<CourseListBean>>

    /**
     * /web/getDsCourseByType
     * 课程列表（课程库）
     */
    @FormUrlEncoded
    @POST("web/getDsCourseByType")
    fun getDsCourseByTypeAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("typecode") typecode: String,
        @Field("page") page: Int,
        @Field("limit") limit: String = "20"
    ): Deferred<CommonData<MutableList<CourseListBean.Data>>>

    /**
     * /web/getDsCourse
     * 课程最新发布
     */
    @FormUrlEncoded
    @POST("web/getDsCourse")
    fun getDsCourseAsync(@Field("num") num: Int): Deferred<CommonData<MutableList<PartsHistoryBean>>>

    /**
     * /VideoDetail/TeacherAll.action
     * 全部老师
     */
    @FormUrlEncoded
    @POST("VideoDetail/TeacherAll.action")
    fun moreTeachersAsync(@Field("data") data: String): Deferred<CommonData<MutableList<TeacherListBean>>>

    /**
     * /VideoDetail/TeacherOne.action
     * 老师详情
     */
    @FormUrlEncoded
    @POST("VideoDetail/TeacherOne.action")
    fun teacherDetailAsync(@Field("data") data: String): Deferred<CommonData<TeacherDetailBean>>

    /**
     * /examcollect/getNotAnswerExamList.action
     * 未作答试题列表
     */
    @FormUrlEncoded
    @POST("examcollect/getNotAnswerExamList.action")
    fun getNotAnswerExamListAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount(),
        @Field("limit") limit: String = "20",
        @Field("page") page: Int,
        @Field("isnote") isnote: String
    ): Deferred<CommonData<MutableList<ExamListBean>>>

    /**
     * /module/topics.action
     * 首页话题
     */
    @FormUrlEncoded
    @POST("/module/topics.action")
    fun homeTopicListAsync(@Field("num") num: Int = 4): Deferred<CommonData<MutableList<HomeListBean.Topic>>>

    /**
     * /keyTopids/getKeyLists.action
     * 精品课程专题包列表
     */
    @POST("/keyTopids/getKeyLists.action")
    fun getKeyListsAsync(): Deferred<CommonData<MutableList<ThemeBean>>>

    /**
     * user/getIsOpenList.action
     * 是否新版版
     */
    @POST("user/getIsOpenList.action")
    fun getIsOpenListAsync(): Deferred<CommonData<ConfigBean>>

    /**
     * staticResource/getStaticResourceList.action
     * 获取服务默认配置NGINX
     */
    @POST("staticResource/getStaticResourceList.action")
    fun getStaticResourceListAsync(): Deferred<CommonData<ConfigBean>>

    /**
     * plan/showPlan.action
     * 查询日历计划
     */
    @FormUrlEncoded
    @POST("plan/showPlan.action")
    fun planAllData(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount(),
        @Field("page") page: Int = 1,
        @Field("limit") limit: Int = 365
    ): Deferred<CommonData<MutableList<StudyPlanBean>>>

    /**
     * plan/deletePlan.action
     * 删除计划
     */
    @FormUrlEncoded
    @POST("plan/deletePlan.action")
    fun planDelete(
        @Field("planid") planid: Int,
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount()
    ): Deferred<CommonData<String>>

    /**
     * plan/updatePlan.action
     * 修改计划
     */
    @FormUrlEncoded
    @POST("plan/updatePlan.action")
    fun planApply(
        @Field("planid") planid: Int,
        @Field("title") title: String,
        @Field("body") body: String,
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount()
    ): Deferred<CommonData<String>>

    /**
     * plan/addPlan.action
     * 添加计划
     */
    @FormUrlEncoded
    @POST("plan/addPlan.action")
    fun planAdd(
        @Field("settingdate") settingDate: String,
        @Field("title") title: String,
        @Field("body") body: String,
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount()
    ): Deferred<CommonData<String>>
}
