// A stand-in for the platform's native PDF writer under Robolectric (see the class comment).
package com.example.controldecolonias

import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers

/**
 * Stand-in for the platform's native PDF writer, which Robolectric lacks (its PdfDocument is
 * closed from the start): pages are drawn on a plain canvas (LEGACY graphics mode) and the file
 * written holds one "/Type /Page" object per finished page. Applied with @Config(shadows = ...).
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    private var paginas = 0

    @Implementation protected fun nativeCreateDocument(): Long = 1

    @Implementation protected fun nativeFinishPage(documento: Long) { paginas++ }

    @Implementation protected fun nativeWriteTo(documento: Long, salida: OutputStream, chunk: ByteArray) {
        val objetos = (1..paginas).joinToString("") { "${it + 1} 0 obj << /Type /Page >> endobj\n" }
        salida.write("%PDF-1.4\n1 0 obj << /Type /Pages /Count $paginas >> endobj\n$objetos%%EOF\n".toByteArray())
    }

    @Implementation protected fun nativeClose(documento: Long) {}

    companion object {
        @JvmStatic @Implementation
        protected fun nativeStartPage(documento: Long, ancho: Int, alto: Int, l: Int, t: Int, r: Int, b: Int): Long =
            ReflectionHelpers.getField(Canvas(), "mNativeCanvasWrapper")
    }
}
