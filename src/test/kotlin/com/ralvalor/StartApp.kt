/*
 * Runs under Robolectric with native graphics on a fixed 411 by 891 dp xxhdpi screen, so the
 * screenshot has real pixels and a stable size. It asserts nothing; its output is the printed
 * texts and the image.
 */
package com.ralvalor

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: launches MainActivity as the launcher would, prints the texts of the
 * first screen after the splash and writes a screenshot of it.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // Moves the rule's test clock 2000 ms past launch, then waits for recomposition to settle
        // before the tree is read.
        compose.mainClock.advanceTimeBy(2000)
        compose.waitForIdle()
        val texts = mutableListOf<String>()
        // Walks depth first, so a parent's text comes before its children's. The unmerged tree
        // keeps each Text node's own text instead of folding it into a clickable parent.
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach(::collect)
        }
        collect(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("Screen texts: " + texts.joinToString(" | "))

        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The start.screenshot system property overrides the path. The default path is relative to
        // the working directory.
        val file = File(System.getProperty("start.screenshot", "target/start-screenshot.png")).absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
