/*
 * Exposes layout view ids under plain property names, so adapter code can refer to them all
 * through one object instead of R.id.
 */
package com.valdevik.ecourse

/**
 * The view ids HomeAdapter reads from its row layouts (item_home_*), equal to R.id's.
 */
object ViewIds {
    /**
     * Each value is copied from R.id when ViewIds is first accessed, so it always equals the
     * generated id; renaming or removing an id in a layout breaks compilation here.
     */
    val rl_1 = R.id.rl_1
    val rl_2 = R.id.rl_2
    val rl_3 = R.id.rl_3
    val rl_4 = R.id.rl_4
    val img_hot_course1 = R.id.img_hot_course1
    val img_hot_course2 = R.id.img_hot_course2
    val img_hot_course3 = R.id.img_hot_course3
    val img_hot_course4 = R.id.img_hot_course4
    val tv_hot_title1 = R.id.tv_hot_title1
    val tv_hot_title2 = R.id.tv_hot_title2
    val tv_hot_title3 = R.id.tv_hot_title3
    val tv_hot_title4 = R.id.tv_hot_title4
    val tv_hot_time1 = R.id.tv_hot_time1
    val tv_hot_time2 = R.id.tv_hot_time2
    val tv_hot_time3 = R.id.tv_hot_time3
    val tv_hot_time4 = R.id.tv_hot_time4
    val ll_more_ds = R.id.ll_more_ds
    val tv_type_name = R.id.tv_type_name
    val cardView1 = R.id.cardView1
    val cardView2 = R.id.cardView2
    val cardView3 = R.id.cardView3
    val cardView4 = R.id.cardView4
    val img_course1 = R.id.img_course1
    val img_course2 = R.id.img_course2
    val img_course3 = R.id.img_course3
    val img_course4 = R.id.img_course4
    val tv_course_img_title1 = R.id.tv_course_img_title1
    val tv_course_img_title2 = R.id.tv_course_img_title2
    val tv_course_img_title3 = R.id.tv_course_img_title3
    val tv_course_img_title4 = R.id.tv_course_img_title4
    val tv_course_title1 = R.id.tv_course_title1
    val tv_course_title2 = R.id.tv_course_title2
    val tv_course_title3 = R.id.tv_course_title3
    val tv_course_title4 = R.id.tv_course_title4
    val ll_more = R.id.ll_more
    /**
     * Like the others, this is only an int id; the object holds no views or adapters.
     */
    val rv_teacher = R.id.rv_teacher
    val ll_more_teacher = R.id.ll_more_teacher
}
