/*
 * Shows one exam paper's details, fetched by the examid that start puts in the intent. The name
 * fills its own view, and the other fields fill one multi-line text.
 */
package com.valdevik.ecourse.main.activity.exam

import android.content.Context
import android.content.Intent
import com.valdevik.ecourse.NetCallback
import com.valdevik.ecourse.R
import com.valdevik.ecourse.api.VideoApi
import com.valdevik.ecourse.bean.ExamListBean
import com.valdevik.ecourse.core.RetrofitClient
import com.valdevik.ecourse.core.base.BaseActivity
import com.valdevik.ecourse.core.extension.launchNet
import kotlinx.android.synthetic.main.activity_prepare_exam.*

/**
 * 试卷详情: the paper's name, subject, type, questions, score, duration and date.
 */
class PrepareExamAntivity : BaseActivity() {

    private val api by lazy { RetrofitClient.getInstance().create(VideoApi::class.java) }

    override fun getContentView() = R.layout.activity_prepare_exam

    override fun hasToolbar() = true

    override fun initView() {
        setToolbar("试卷详情", true)
    }

    override fun initData() {
        // A missing examid is sent as an empty string. Only onSuccess is overridden, so a failure
        // gets whatever NetCallback does by default and the views keep their layout text.
        launchNet(api.examDetailAsync(examid = intent.getStringExtra("examid") ?: ""), object : NetCallback<ExamListBean>() {
            override fun onSuccess(data: ExamListBean) {
                tv_exam_name.text = data.examname
                // The %d fields need whole numbers, and a non-integer value there would throw. For
                // example, 50, 100 and 90 give 题量：50题, 总分：100分 and 时长：90分钟.
                tv_exam_info.text = "科目：%s\n类型：%s\n题量：%d题\n总分：%d分\n时长：%d分钟\n发布日期：%s".format(
                    data.typename, data.examtype, data.questioncount, data.totalscore, data.duration, data.updatetime
                )
            }
        }, scope)
    }

    companion object {
        fun start(context: Context, examid: String) {
            context.startActivity(Intent(context, PrepareExamAntivity::class.java).putExtra("examid", examid))
        }
    }
}
