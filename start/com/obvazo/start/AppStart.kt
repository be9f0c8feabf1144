/*
 * Runs the app once as a single JUnit test that main starts through JUnitCore. main copies an
 * optional movie id argument into a system property; run reads it, launches MainActivity through
 * AppHost and waits. It then prints the visible texts and list sizes and draws the window into a
 * PNG. The qualifiers set screen size and density, and native graphics mode lets drawing render
 * real pixels.
 */
package com.obvazo.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

/**
 * Runs the app in Robolectric, its Android host here: starts the backend stand-in on loopback,
 * launches MainActivity (with a movie id, as a deep link would open it), lets the splash pass,
 * prints what the screen shows and saves it as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun run() {
        val host = AppHost()
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            // With an id, the launch becomes ACTION_VIEW on a movie URI; without one, it stays a
            // plain ACTION_MAIN.
            movieId?.let { intent.action = Intent.ACTION_VIEW; intent.data = Uri.parse("obvazo://movie/$it") }
            val activity = host.launch(intent).get()
            // The splash shows for 2 s and a deep link is handled 1.2 s after Home appears.
            host.run(6000)
            val root = activity.window.decorView
            println("Screen: ${activity.currentTag}")
            printTexts(root, "")
            // At 411 by 891 dp and xxhdpi, three pixels per dp, the decor view is about 1233 by
            // 2673 pixels.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The start.png property sets the path; otherwise it is target/start/screen.png under
            // the working directory.
            val file = File(System.getProperty("start.png", "target/start/screen.png")).absoluteFile
            file.parentFile.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved ${file.path}")
        } finally {
            host.close()
        }
    }

    /**
     * Hidden views and everything below them are skipped; a RecyclerView prints its item count and
     * then, as a ViewGroup, its laid-out rows, two spaces deeper per level.
     */
    private fun printTexts(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && !view.text.isNullOrBlank()) println("$indent${view.text.toString().replace('\n', ' ')}")
        if (view is RecyclerView) println("$indent[list of ${view.adapter?.itemCount ?: 0}]")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), "$indent  ")
    }

    companion object {
        /** Read from a system property: Robolectric loads this class again in its own class loader. */
        val movieId: String? get() = System.getProperty("start.movie")
    }
}

fun main(args: Array<String>) {
    args.firstOrNull()?.takeIf { it.isNotBlank() }?.let { System.setProperty("start.movie", it) }
    val result = JUnitCore.runClasses(AppStart::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
