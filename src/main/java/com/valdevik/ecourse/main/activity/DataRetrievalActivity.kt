/*
 * Collects course search criteria (subject checkboxes, a keyword, a search field, a matching mode
 * and a time window) and passes them to SearchResultActivity. Each option list holds "label-code"
 * strings. The part before the dash is shown in bottom sheets and labels, and the part after it is
 * sent with the search. onClick routes taps: option rows open showOptionSheet, whose item click
 * stores the choice and calls updateLabels, while date rows open showDatePicker, which writes the
 * date into that row. Video and exam searches keep separate field and matching choices, and
 * searchType decides which pair is shown and sent.
 */
package com.valdevik.ecourse.main.activity

import android.app.DatePickerDialog
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.valdevik.ecourse.R
import com.valdevik.ecourse.core.base.BaseActivity
import com.valdevik.ecourse.core.extension.access

import kotlinx.android.synthetic.main.activity_data_retrieval.*

import java.util.Calendar

/**
 * 课程--检索
 */
class DataRetrievalActivity : BaseActivity() {

    /**
     * Each entry is split on "-", so "课程名称-kcmc" displays 课程名称 and sends kcmc. Only pieces [0] and
     * [1] are read.
     */
    private val videoSearchTypes = arrayListOf(
        "课程名称-kcmc", "章节名称-zjmc", "主讲教师-zjjs", "课程类型-kclx"
    )
    private val examSearchTypes = arrayListOf(
        "试卷名称-1", "考试科目-2", "试卷类型-3"
    )
    private val matchingModes = arrayListOf(
        "模糊-like", "精确-precise"
    )
    /**
     * The code part is a month count, so "36个月-36" sends 36 when the recent-time mode is active.
     */
    private val timeOptions = arrayListOf(
        "3个月-3", "6个月-6","12个月-12", "24个月-24", "36个月-36"
    )

    /**
     * This is lazy because the synthetic views exist only after the content view is set. Positions
     * line up with courseTypeList, so checking cb_3 adds 高中化学.
     */
    private val cbList by lazy { arrayListOf(cb_1,cb_2,cb_3, cb_4, cb_5, cb_6, cb_7, cb_8, cb_9) }
    private val courseTypeList by lazy { arrayListOf("初中物理", "初中化学", "高中化学", "高中物理", "高中数学", "高中生物", "高中语文", "高中英语", "高中地理") }

    private var searchType = "video"
    private var videoSearchType = videoSearchTypes[0]
    private var examSearchType = examSearchTypes[0]
    private var videoMatching = matchingModes[0]
    private var examMatching = matchingModes[0]
    /**
     * The default is index 4, the 36-month window.
     */
    private var timeRange =  timeOptions[4]
    private var timeMode = "1" // 时间类型 1最近时间 2查询时间

    override fun initView() {
        setToolbar("课程检索", true)
        // This matches the default timeMode "1", so the UI and state agree before any tap.
        cb_near_time.isChecked = true
    }

    override fun onClick(v: View) {
        when (v.id) {
            bt_search.id -> {
                submitSearch()
            }
            tv_search_type.id -> {
                // In exam mode the sheet uses type 1, which writes examSearchType. Otherwise it
                // uses type 2, which writes videoSearchType.
                if (searchType == "exam") showOptionSheet(1, "检索类型", examSearchTypes)
                else showOptionSheet(2, "检索类型", videoSearchTypes)
            }
            tv_search_matching.id -> {
                showOptionSheet(3, "检索精度", matchingModes)
            }
            tv_near_time.id -> {
                showOptionSheet(4, "最近", timeOptions)
            }
            tv_start_time.id -> {
                showDatePicker(tv_start_time)
            }
            tv_stop_time.id -> {
                showDatePicker(tv_stop_time)
            }
            cb_near_time.id -> {
                // The two time checkboxes are kept mutually exclusive by hand, because each click
                // sets both boxes explicitly.
                timeMode = "1"
                cb_near_time.isChecked = true
                cb_search_time.isChecked = false
            }
            cb_search_time.id -> {
                cb_near_time.isChecked = false
                cb_search_time.isChecked = true
                timeMode = "2"
            }
            rb_video.id -> {
                searchType = "video"
                // updateLabels swaps the field and matching text to this mode's pair. The other
                // mode's choices are kept for when it is selected again.
                updateLabels()
            }
            rb_exam.id -> {
                searchType = "exam"
                updateLabels()
            }
        }
    }

    override fun setListener() {
        tv_search_type.setOnClickListener(this)
        tv_search_matching.setOnClickListener(this)
        bt_search.setOnClickListener(this)
        tv_near_time.setOnClickListener(this)
        tv_start_time.setOnClickListener(this)
        tv_stop_time.setOnClickListener(this)
        cb_near_time.setOnClickListener(this)
        cb_search_time.setOnClickListener(this)
        rb_video.setOnClickListener(this)
        rb_exam.setOnClickListener(this)

    }

    override fun getContentView(): Int {
        return R.layout.activity_data_retrieval
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    // 选项弹窗
    private fun showOptionSheet(type: Int, title: String, list: ArrayList<String>) {
        QMUIBottomSheet.BottomListSheetBuilder(getActivity()).run {
            setGravityCenter(true)
            setTitle(title)
            setAddCancelBtn(true)
            setAllowDrag(true)
            setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                override fun onClick(sheet: QMUIBottomSheet, itemView: View, position: Int, tag: String) {
                    sheet.dismiss()
                    // The item position indexes the same list whose labels were added, so order
                    // matches. Type 3 stores the matching mode only for the current searchType.
                    when(type){
                        1-> examSearchType = examSearchTypes[position]
                        2-> videoSearchType = videoSearchTypes[position]
                        3-> if (searchType == "exam") examMatching = matchingModes[position] else videoMatching = matchingModes[position]
                        4-> timeRange = timeOptions[position]
                    }
                    updateLabels()
                }
            })
            list.forEach {
                addItem(it.split("-")[0])
            }
            build().show()
        }
    }

    private fun submitSearch() {
        // 课程类型
        var type = ""
        // Checked subjects are joined with commas. For example, cb_1 and cb_4 give "初中物理,高中物理".
        cbList.forEachIndexed { index, checkBox ->
            if (checkBox.isChecked){
                if (type != "") type += ","
                type += courseTypeList[index]
            }
        }
        // The search stops here when no subject is checked.
        if (type == "") {
            ToastUtils.showShort("请选择科目")
            return
        }
        // Mode 1 passes the months number, mode 2 the "start,stop" range itself.
        var time = timeRange.split("-")[1]
        if (timeMode == "2") {
            val startTime = tv_start_time.text.toString()
            val stopTime = tv_stop_time.text.toString()
            // "年-月-日" is the placeholder text of an unpicked date row, so it counts as empty.
            if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(stopTime)
                || startTime == "年-月-日" || stopTime == "年-月-日"
            ) {
                ToastUtils.showShort("请选择时间")
                return
            }
            // In range mode the two date texts replace the month count, joined by one comma.
            time = "$startTime,$stopTime"
        }
        // The launch runs only when access on the keyword text gives a non-null value. The keyword
        // passed on is read again from etKey.
        etKey.text.toString().access("请输入检索关键字")?.let {
            if (searchType == "video") { // 视频
                SearchResultActivity.launch(getActivity(), searchType, etKey.text.toString(),
                    videoSearchType.split("-")[1], type, time, videoMatching.split("-")[1])
            } else { // 试卷
                SearchResultActivity.launch(getActivity(), searchType, etKey.text.toString(),
                    examSearchType.split("-")[1], type, time, examMatching.split("-")[1])
            }
        }
    }

    private fun updateLabels() {
        if (searchType == "exam"){
            tv_search_type.text = examSearchType.split("-")[0]
            tv_search_matching.text = examMatching.split("-")[0]
        }else {
            tv_search_type.text = videoSearchType.split("-")[0]
            tv_search_matching.text = videoMatching.split("-")[0]
        }
        tv_near_time.text = timeRange.split("-")[0]
    }

    private class DatePickerListener(private val view: TextView) :
        DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            // DatePicker months are zero-based, so index 0 is written as 1. Values are not
            // zero-padded.
            this.view.text = "$year-${month + 1}-$dayOfMonth"
        }
    }

    private fun showDatePicker(view: TextView) {
        // The dialog always opens on the current date, not on the date already shown in the row.
        val c = Calendar.getInstance()
        val dialog = DatePickerDialog(
            getActivity(),
            DatePickerListener(view),
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        )
        dialog.setCancelable(true)
        dialog.show()
    }

}
