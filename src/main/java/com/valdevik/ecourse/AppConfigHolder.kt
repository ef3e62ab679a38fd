package com.valdevik.ecourse

import android.content.Context
import com.google.gson.Gson
import com.valdevik.ecourse.bean.ConfigBean
import com.valdevik.ecourse.core.Initial

/**
 * The signed-in user's settings, kept in SharedPreferences. Unset values read as "".
 */
object AppConfigHolder {
    val userInfo = UserInfo()
}

class UserInfo {
    private val prefs get() = Initial.mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE)

    fun getToken(): String = get("token")

    fun getAccount(): String = get("account")

    fun getCollegeName(): String = get("collegename")

    fun getTopUnvise(): String = get("istopunvise")

    /** Keeps the server's default configuration as JSON. */
    fun saveConfig(config: ConfigBean) {
        prefs.edit().putString("config", Gson().toJson(config)).apply()
    }

    private fun get(key: String): String = prefs.getString(key, "") ?: ""
}
