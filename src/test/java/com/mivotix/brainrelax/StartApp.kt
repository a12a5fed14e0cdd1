/*
 * Runs the app from its launcher activity and walks through at most three further steps, printing
 * each screen's texts and saving a PNG of it. At each step, await idles the main looper in 20 ms
 * slices until a started activity or a showing AlertDialog appears. A dialog is confirmed with its
 * positive button and the walk goes on, while a started activity is built and shown, which ends
 * the run. texts reads TextViews from the view tree, and reads Compose semantics text for Compose
 * roots.
 */
package com.mivotix.brainrelax

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.auth.HttpSettings
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.io.File
import java.time.Duration

/**
 * The start command (see README): the app as its users run it here, in Robolectric from the
 * manifest's launcher activity, against the backend replacement (the brainrelax.backend setting,
 * or one started here). Prints each screen's texts and saves it under target/screens.
 * Not a test: surefire runs it only when asked for with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // A backend already set as a system property is kept; otherwise a BackendServer is started
        // here and its URL is set before the app reads the property.
        if (System.getProperty(HttpSettings.BACKEND_PROPERTY) == null) {
            System.setProperty(HttpSettings.BACKEND_PROPERTY, BackendServer(0).url())
        }
        println("backend: " + System.getProperty(HttpSettings.BACKEND_PROPERTY))
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen: Activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        show(screen.window.decorView, "1-splash", screen.javaClass.simpleName)
        // Steps 2 to 4: each dialog uses up a step, so after three dialogs the loop ends with no
        // error.
        for (step in 2..4) {
            // A started activity is taken before a dialog when both are there; getLatestDialog can
            // return an earlier dialog that was dismissed, hence the isShowing check.
            val next = await { shadowOf(screen).nextStartedActivity ?: (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
            if (next is Dialog) {
                show(next.window!!.decorView, "$step-dialog", "dialog")
                (next as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).also { println("  -> ${it.text}") }.performClick()
            } else {
                val intent = next as android.content.Intent
                screen = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
                return show(screen.window.decorView, "$step-${screen.javaClass.simpleName}", screen.javaClass.simpleName)
            }
        }
    }

    private fun <T> await(next: () -> T?): T {
        // 500 rounds, each advancing the looper clock 20 ms and sleeping 20 ms of real time, so
        // about 10 seconds of each before it fails.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // The return leaves await itself, not just the inline repeat lambda, with the first
            // non-null result.
            next()?.let { return it }
            Thread.sleep(20)
        }
        error("nothing happened on the screen")
    }

    private fun show(root: View, file: String, title: String) {
        // Lets pending work on the main looper run for 100 ms of looper time before the texts are
        // read and the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        println("== $title")
        texts(root).filter { it.isNotBlank() }.forEach { println("  $it") }
        // A view that is not laid out has zero size; a minimum of 1×1 keeps createBitmap from
        // throwing.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screens/$file.png").apply { parentFile!!.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (screenshot: $png)")
    }

    private fun texts(view: View): List<String> = when (view) {
        is RootForTest -> semantics(view.semanticsOwner.unmergedRootSemanticsNode)
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semantics(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { semantics(it) }
}
