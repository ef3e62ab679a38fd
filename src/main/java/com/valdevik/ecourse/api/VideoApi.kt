/*
 * Retrofit service for course details, catalogues, favourites, play addresses, PDFs, related
 * courses and papers, and course and paper search. Each call posts a form-encoded body and returns
 * a Deferred of CommonData, the shape launchNet awaits and checks for code 200. Methods with token
 * and account parameters default them to the stored user values, read from SharedPreferences on
 * every call and "" when unset. The others take a single "data" field whose content the caller
 * builds. Paged calls send the page as given and limit "20" as text.
 */
package com.valdevik.ecourse.api

import com.valdevik.ecourse.AppConfigHolder
import com.valdevik.ecourse.bean.CourseCatalogBean
import com.valdevik.ecourse.bean.CourseListBean
import com.valdevik.ecourse.bean.ExamListBean
import com.valdevik.ecourse.bean.PDFBean
import com.valdevik.ecourse.bean.RelevantPapersBean
import com.valdevik.ecourse.bean.VideoDetailBean
import com.valdevik.ecourse.bean.VideoPlayBean
import com.valdevik.ecourse.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface VideoApi {

    /**
     * /VideoDetail/getVideoDetail
     * 课程详情
     */
    @FormUrlEncoded
    @POST("VideoDetail/getVideoDetail")
    fun videoDetailAsync(@Field("data") data: String): Deferred<CommonData<VideoDetailBean>>

    /**
     * /VideoDetail/getCatalog
     * 课程目录
     */
    @FormUrlEncoded
    @POST("VideoDetail/getCatalog")
    fun courseCatalogAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount(),
        @Field("courseid") courseId: String
    ): Deferred<CommonData<CourseCatalogBean>>

    /**
     * /collect/addCollect
     * 收藏课程
     */
    @FormUrlEncoded
    @POST("collect/addCollect")
    fun collectCourseAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount(),
        @Field("courseid") courseId: String
    ): Deferred<CommonData<String>>

    /**
     * /collect/cancelCollect
     * 取消收藏
     */
    @FormUrlEncoded
    @POST("collect/cancelCollect")
    fun cancelCollectCourseAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount(),
        @Field("courseid") courseId: String
    ): Deferred<CommonData<String>>

    /**
     * /collect/getCollectList
     * 我的课程
     */
    @FormUrlEncoded
    @POST("collect/getCollectList")
    fun myCourseAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount(),
        @Field("page") page: Int,
        @Field("limit") limit: String = "20"
    ): Deferred<CommonData<MutableList<CourseListBean.Data>>>

    /**
     * /VideoDetail/startPlay
     * 播放地址
     */
    @FormUrlEncoded
    @POST("VideoDetail/startPlay")
    fun startPlayAsync(@Field("data") data: String): Deferred<CommonData<VideoPlayBean>>

    /**
     * /VideoDetail/getPdfList
     * 课程PDF
     */
    @FormUrlEncoded
    @POST("VideoDetail/getPdfList")
    fun pdfAsync(@Field("data") data: String): Deferred<CommonData<MutableList<PDFBean>>>

    /**
     * /VideoDetail/getRelevantCourse
     * 相关课程
     */
    @FormUrlEncoded
    @POST("VideoDetail/getRelevantCourse")
    fun relevantCourseAsync(@Field("data") data: String): Deferred<CommonData<MutableList<CourseListBean.Data>>>

    /**
     * /exam/getRelevantPapers
     * 相关试卷
     */
    @FormUrlEncoded
    @POST("exam/getRelevantPapers")
    fun relevantPapersAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount(),
        @Field("courseid") courseid: String,
        @Field("page") page: Int,
        @Field("limit") limit: String = "20"
    ): Deferred<CommonData<RelevantPapersBean>>

    /**
     * /exam/getExamDetail
     * 试卷详情
     */
    @FormUrlEncoded
    @POST("exam/getExamDetail")
    fun examDetailAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount(),
        @Field("examid") examid: String
    ): Deferred<CommonData<ExamListBean>>

    /**
     * /search/searchCourse
     * 检索课程
     */
    @FormUrlEncoded
    @POST("search/searchCourse")
    fun searchCourseAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount(),
        @Field("searchtype") searchType: String,
        @Field("keyword") keyword: String,
        @Field("field") field: String,
        @Field("subjects") subjects: String,
        @Field("time") time: String,
        @Field("matching") matching: String,
        @Field("page") page: Int,
        @Field("limit") limit: String = "20"
    ): Deferred<CommonData<MutableList<CourseListBean.Data>>>

    /**
     * /search/searchExam
     * 检索试卷
     */
    @FormUrlEncoded
    @POST("search/searchExam")
    fun searchExamAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount(),
        @Field("searchtype") searchType: String,
        @Field("keyword") keyword: String,
        @Field("field") field: String,
        @Field("subjects") subjects: String,
        @Field("time") time: String,
        @Field("matching") matching: String,
        @Field("page") page: Int,
        @Field("limit") limit: String = "20"
    ): Deferred<CommonData<MutableList<ExamListBean>>>
}
