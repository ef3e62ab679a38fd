/*
 * Describes a home-page payload as nested immutable data classes with no behavior of their own: a
 * top-level holder carries code and msg strings plus five lists, each element type declared inside
 * it. Data entries nest their own video lists, and Topic nests lists of itself. As data classes,
 * all get value-based equals, hashCode and copy over their constructor fields.
 */
package com.valdevik.ecourse.bean

data class HomeListBean(
    val code: String,
    val data: List<Data>,
    val hostlist: List<Hostlist>,
    val topicList: List<Topic>,
    val lecturelist: List<Lecturelist>,
    val msg: String,
    val remlist: List<Remlist>
) {
    /**
     * ordernum is the only Int here; counts such as videocount and examcountnum are Strings, so
     * numeric use needs conversion. isfree is a String here but a Boolean in the course item
     * types.
     */
    data class Data(
        val coursetypelist: String,
        val curriculumtype: String,
        val curriculumtypecode: String,
        val examcountnum: String,
        val finecoursenum: String,
        val grandtypecode: String,
        val imageurl: String,
        val isfree: String,
        val islast: Boolean,
        val isopen: Boolean,
        val isvideo: String,
        val mapcode: String,
        val markid: String,
        val newexambeanlist: String,
        val ordernum: Int,
        val subjectnum: String,
        val typecode: String,
        val typename: String,
        val videocount: String,
        val videolength: String,
        val videolist: List<Videolist>
    )

    /**
     * Hostlist, Remlist and Videolist declare the same eight fields but are distinct types, so one
     * can't stand in for another without copying fields across.
     */
    data class Hostlist(
        val clickcount: Int,
        val courseid: String,
        val courseimage: String,
        val coursename: String,
        val coursetype: String,
        val coursetypename: String,
        val isfree: Boolean,
        val updatetime: String
    )

    /**
     * Every field is a String, including counts such as numberofcourses and classhours.
     */
    data class Lecturelist(
        val awards: String,
        val classhours: String,
        val hostproject: String,
        val lecturetype: String,
        val numberofcourses: String,
        val positiontitle: String,
        val researchareas: String,
        val researchresults: String,
        val speakercode: String,
        val speakerintrodufirst: String,
        val speakerintrodufirstphoto: String,
        val speakername: String,
        val workunit: String
    )

    data class Remlist(
        val clickcount: Int,
        val courseid: String,
        val courseimage: String,
        val coursename: String,
        val coursetype: String,
        val coursetypename: String,
        val isfree: Boolean,
        val updatetime: String
    )

    data class Videolist(
        val clickcount: Int,
        val courseid: String,
        val courseimage: String,
        val coursename: String,
        val coursetype: String,
        val coursetypename: String,
        val isfree: Boolean,
        val updatetime: String
    )

    /**
     * Topic holds a List<Topic>, so topics can nest to any depth and an empty list ends a branch;
     * update_time and updatetime are separate fields.
     */
    data class Topic(
        val course_id: String,
        val isindex: Int,
        val course_image: String,
        val course_name: String,
        val course_speakname: String,
        val list: List<Topic>,
        val topic_cname: String,
        val topic_name: String,
        val topic_banner: String,
        val tp_id: String,
        val update_time: String,
        val coursetype: String,
        val coursetypename: String,
        val isfree: Boolean,
        val updatetime: String

    )
}
