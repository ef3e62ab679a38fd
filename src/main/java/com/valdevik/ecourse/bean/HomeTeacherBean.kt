/*
 * Holds one teacher's profile as immutable values; being a data class, its equality and copy cover
 * every field.
 */
package com.valdevik.ecourse.bean

/**
 * Only the code, name, research areas and first intro text and photo are non-null Strings; the
 * other fields are Any, so they accept any non-null value.
 */
data class HomeTeacherBean(
        val highestEducation: Any,
        val lecturerLevel: Any,
        val speakerCode: String,
        val speakerIntroduFifth: Any,
        val speakerIntroduFifthPhoto: Any,
        val speakerIntroduFirst: String,
        val speakerIntroduFirstPhoto: String,
        val speakerIntroduFourth: Any,
        val speakerIntroduFourthPhoto: Any,
        val speakerIntroduSecond: Any,
        val speakerIntroduSecondPhoto: Any,
        val speakerIntroduThird: Any,
        val speakerIntroduThirdPhoto: Any,
        val speakerName: String,
        val researchAreas: String,
        val titleCase: Any,
        val workUnit: Any,
        val workUnitShort: Any
)
