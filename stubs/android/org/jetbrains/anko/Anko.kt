// Stand-in for the org.jetbrains.anko library: only doAsync (runs the task on a new thread),
// matchParent and Context.startActivity<T>().
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import kotlin.concurrent.thread

fun <T> T.doAsync(task: () -> Unit) {
    thread { task() }
}

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
