/*
 * Wraps one home-screen row as a MultiItemEntity, where itemType picks the view type and the
 * nullable payloads default to null.
 */
package com.valdevik.ecourse.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

 /**
  * Not a data class, so equality is by identity and the var payloads can be reassigned after
  * construction.
  */
 class HomeBean(override val itemType: Int, var recommend: List<HomeListBean.Hostlist>? = null,
                var hot: List<HomeListBean.Remlist>? = null,
                var teacher: List<HomeListBean.Lecturelist>? = null,
                var topic: HomeListBean.Topic?=null,
                var course : HomeListBean.Data ?=null ) : MultiItemEntity
