/*
 * Runs the app interactively on the JVM: main runs one Robolectric test method through JUnit, and
 * that method builds MainActivity, then performs one command per input line. After each command,
 * runFor advances the main looper for about three seconds and show prints the visible views and
 * the latest toast and saves a PNG of the window. describe turns the view tree into those printed
 * lines. The process exits with 0 only when the run passed.
 */
package com.apps.sevenvpn

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

/**
 * The app's start here, where Robolectric is its host: SevenApp is created from the manifest and
 * MainActivity launched as on a device. It prints the screen and saves it as target/screen.png,
 * then reads lines from standard input: the id name of a view to tap, `row N`, `back` or `wait S`.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // As on a device: Retrofit hands its callbacks to the main thread only on Android's VM
        System.setProperty("java.vm.name", "Dalvik")
        // JUnitCore.run adds no text listener, so failures are printed here or they would go
        // unseen.
        val result = JUnitCore().run(Request.method(Device::class.java, "run"))
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    class Device {
        @Test
        fun run() {
            // the user granted the VPN permission on an earlier run
            ShadowVpnService.setPrepareResult(null)
            // setup() takes the activity through create, start, resume and visible, so the window
            // is laid out before the first show.
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            runFor(1.0)
            show(activity)
            // readLine returns null at end of input, which ends the sequence and so the run.
            for (line in generateSequence(::readLine)) {
                // A blank line trims and splits to a single empty word, which the "" case skips
                // without running the looper or printing.
                val words = line.trim().split(Regex("\\s+"))
                // A bad or missing number falls back: "wait" alone runs 1 s, and "row x" uses -1,
                // which finds no holder and prints no such row. Any other word is looked up as an
                // id name; getIdentifier gives 0 for an unknown name.
                when (words[0]) {
                    "" -> continue
                    "back" -> activity.onBackPressedDispatcher.onBackPressed()
                    "wait" -> runFor(words.getOrNull(1)?.toDoubleOrNull() ?: 1.0)
                    "row" -> activity.findViewById<RecyclerView>(R.id.list)
                        ?.findViewHolderForAdapterPosition(words.getOrNull(1)?.toIntOrNull() ?: -1)
                        ?.itemView?.performClick() ?: println("no such row")
                    else -> activity.resources.getIdentifier(words[0], "id", activity.packageName)
                        .let { if (it == 0) null else activity.findViewById<View>(it) }
                        ?.performClick() ?: println("no view ${words[0]} on this screen")
                }
                // Every command, wait included, is followed by three more seconds, so "wait 2"
                // runs about five in all.
                runFor(3.0)
                show(activity)
            }
        }

        private fun runFor(seconds: Double) {
            // end is wall-clock time; for 1.0 s there are at most about 50 rounds, each running 20
            // ms of looper time and sleeping 20 ms.
            val end = System.currentTimeMillis() + (seconds * 1000).toLong()
            while (System.currentTimeMillis() < end) {
                // idleFor advances Robolectric's paused main-looper clock and runs the tasks that
                // fall due; the sleep lets real background threads make progress and post back.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
        }

        private fun show(activity: MainActivity) {
            val screen = activity.navController.currentDestination?.id?.let(activity.resources::getResourceEntryName)
            println("== screen: $screen${if (activity.isFinishing) " (activity finished)" else ""}")
            describe(activity.window.decorView).forEach { println("  $it") }
            ShadowToast.getTextOfLatestToast()?.let { println("  toast: $it") }
            // Reset, so the next show prints only a toast raised after this one.
            ShadowToast.reset()
            val root = activity.window.decorView
            // createBitmap throws for a zero width or height, so this needs the window already
            // laid out.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // Relative to the working directory; opening the stream fails if target does not exist
            // there.
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }

        private fun describe(view: View): List<String> {
            // isShown is false when this view or any ancestor is not visible, so hidden subtrees
            // add no lines.
            if (!view.isShown) return emptyList()
            // A view without an id (View.NO_ID is -1) gets an empty name.
            val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
            // The first matching branch wins, so CompoundButton must precede Button, Button
            // precede TextView and RecyclerView precede ViewGroup, each being a subclass of the
            // later type. For example, a checked RadioButton prints as "radioSelected: (x) text",
            // and each RecyclerView child becomes one "row N:" line.
            return when (view) {
                is RecyclerView -> (0 until view.childCount).map { i ->
                    "row $i: " + describe(view.getChildAt(i)).joinToString("  ")
                }
                is CompoundButton -> listOf("$name: (${if (view.isChecked) "x" else " "}) ${view.text}")
                is Button -> listOf("[$name] ${view.text}${if (view.isEnabled) "" else " (disabled)"}")
                is TextView -> if (view.text.isEmpty()) emptyList() else listOf("$name: ${view.text}")
                is ProgressBar -> listOf("$name: ${view.progress}/${view.max}")
                is ImageView -> if (view.drawable == null) emptyList() else listOf("$name: (image)")
                is ViewGroup -> (0 until view.childCount).flatMap { describe(view.getChildAt(it)) }
                else -> emptyList()
            }
        }
    }
}
