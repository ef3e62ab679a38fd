package com.valdevik.ecourse.main.adapter

import android.app.Activity
import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.ecourse.bean.HomeClassicBean
import com.valdevik.ecourse.main.activity.ClassicListActivity

/**
 * 全部科目: each subject's name; a tap opens its course list, or in select mode returns the subject
 * ("typecode", "typename") as the host activity's result and finishes it.
 */
class HomeClassicAdapter : BaseQuickAdapter<HomeClassicBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {

    private var selectMode = false

    init {
        setOnItemClickListener { _, _, position ->
            val item = data[position]
            if (selectMode) {
                val activity = context as Activity
                activity.setResult(Activity.RESULT_OK,
                    Intent().putExtra("typecode", item.typecode).putExtra("typename", item.typename))
                activity.finish()
            } else {
                ClassicListActivity.start(context, item.typecode, item.typename)
            }
        }
    }

    fun enableSelectMode() {
        selectMode = true
    }

    override fun convert(holder: BaseViewHolder, item: HomeClassicBean) {
        holder.setText(android.R.id.text1, item.typename)
    }
}
