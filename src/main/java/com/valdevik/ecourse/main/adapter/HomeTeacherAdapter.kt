/*
 * Binds teacher rows with a name, a position title and a photo whose path is resolved through
 * ImageLoader.resolveUrl with this adapter. No tap handling is set here.
 */
package com.valdevik.ecourse.main.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.valdevik.ecourse.ImageLoader
import com.valdevik.ecourse.R
import com.valdevik.ecourse.bean.HomeListBean

/**
 * 讲师: each teacher's photo, name and position title.
 */
class HomeTeacherAdapter : BaseQuickAdapter<HomeListBean.Lecturelist, BaseViewHolder>(R.layout.item_teacher) {

    /**
     * All three views are set on every bind, so a recycled row never keeps the previous teacher's
     * values.
     */
    override fun convert(holder: BaseViewHolder, item: HomeListBean.Lecturelist) {
        holder.setText(R.id.tv_name, item.speakername)
        holder.setText(R.id.tv_title, item.positiontitle)
        ImageLoader.load(holder.getView(R.id.iv_photo), ImageLoader.resolveUrl(this, item.speakerintrodufirstphoto))
    }
}
