/*
 * Starts MainActivity under Robolectric against the stub server, waits for the home status view to
 * report success, then prints the home page's visible, non-blank texts in view-tree order. If the
 * ecourse.data property is set, the server is swapped first for one serving that directory.
 */
package com.valdevik.ecourse

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valdevik.ecourse.core.widget.ViewStatusManager
import com.valdevik.ecourse.main.activity.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.nio.file.Paths

/**
 * The app's start (see README): MainActivity against the stub server, printing what the home page shows.
 * Not part of `mvn test`; run it with -Dtest=Start.
 */
@Config(qualifiers = "w400dp-h6000dp")
class Start : AppTest() {
    @Test
    fun start() {
        System.getProperty("ecourse.data")?.let {
            // The default server is stopped first because the replacement binds the same port
            // 18080.
            server.stop()
            server = StubServer.start(18080, Paths.get(it))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val status = activity.findViewById<ViewStatusManager>(R.id.mViewStatusManager)
        waitFor { status.status == ViewStatusManager.ViewStatus.success }
        println("== Home page ==")
        texts(activity.window.decorView).forEach { println(it) }
    }

    /**
     * Depth-first walk: ViewGroups recurse child by child, and TextViews add their text only when
     * it is non-blank and shown.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.isShown })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
