/*
 * Wraps a progress row's type, exam and video as a QMUI section model so that list diffing can
 * match rows.
 */
package com.valdevik.ecourse.bean

import com.qmuiteam.qmui.widget.section.QMUISection

class LearningProgressSectionBean(var type: Int, var exam: LearningProgressBean.Exam?, var video: LearningProgressBean.Video?) :
        QMUISection.Model<LearningProgressSectionBean> {


    override fun cloneForDiff(): LearningProgressSectionBean {
        return LearningProgressSectionBean(this.type,this.exam,this.video)
    }

    /**
     * Rows match when both exam and video are equal; type is ignored.
     */
    override fun isSameItem(other: LearningProgressSectionBean): Boolean {
        return this.exam == other.exam && this.video == other.video
    }

    /**
     * Always true, so matched rows never count as changed.
     */
    override fun isSameContent(other: LearningProgressSectionBean?): Boolean {
        return true
    }
}
