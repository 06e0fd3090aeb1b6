package com.example.controldecolonias

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app the way it runs here: MainActivity under Robolectric. Prints the texts of the
 * first screen and writes a picture of it to target/app-start.png. Not a test (the README's start
 * command runs it by name). Runs at a phone's size, so that the whole Dashboard is in the picture.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IniciarApp {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun iniciar() {
        rule.waitForIdle()
        val textos = rule.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { raiz ->
            generateSequence(listOf(raiz)) { nodos -> nodos.flatMap { it.children }.ifEmpty { null } }
                .flatten()
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
                .toList()
        }
        println("== Pantalla inicial ==")
        textos.forEach { println(it) }
        val png = File("target/app-start.png")
        val vista = rule.activity.window.decorView
        val imagen = Bitmap.createBitmap(vista.width, vista.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { vista.draw(Canvas(imagen)) }
        png.outputStream().use { imagen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Imagen: ${png.absolutePath} ==")
    }
}
