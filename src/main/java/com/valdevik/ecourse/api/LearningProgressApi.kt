/*
 * Declares one Retrofit form POST that fetches a page of the current user's video study progress,
 * returned as a Deferred CommonData.
 */
package com.valdevik.ecourse.api

import com.valdevik.ecourse.AppConfigHolder
import com.valdevik.ecourse.bean.LearningProgressBean
import com.valdevik.ecourse.core.network.CommonData
import kotlinx.coroutines.Deferred
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Token and account default to AppConfigHolder.userInfo at call time, and page comes last, so
 * learningProgressAsync(page = 1) requests the first 20 rows.
 */
interface LearningProgressApi {


    /**
     * /VideoDetail/StudyProgress
     * 学习进度
     */
    @FormUrlEncoded
    @POST("VideoDetail/StudyProgress")
    fun learningProgressAsync(
        @Field("token") token: String = AppConfigHolder.userInfo.getToken(),
        @Field("account") account: String = AppConfigHolder.userInfo.getAccount(),
        @Field("limit") limit: String = "20",
        @Field("page") page: Int
    ): Deferred<CommonData<LearningProgressBean>>
}
