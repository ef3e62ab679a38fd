package com.valdevik.ecourse.widget.AAInfographicsLib.AAOptionsModel

/**
 * Slice label options of a series; the pie view draws no slice labels.
 */
class AADataLabels {
    var borderWidth: Float? = null
    var enabled: Boolean? = null
}
