package com.example.controldecolonias.util

import android.content.Context
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.example.controldecolonias.ColoniaViewModel
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Writes to uri a PDF of cantidad QR codes of new ids (generarIdCortoUnico, each one distinct),
 * twelve per A4 page (3 columns x 4 rows), each with its id printed below. Runs in the view
 * model's scope; the drawing and the write happen off the main thread.
 */
fun generarPdfDeQrs(context: Context, cantidad: Int, uri: Uri, viewModel: ColoniaViewModel) {
    viewModel.viewModelScope.launch {
        val ids = LinkedHashSet<String>()
        while (ids.size < cantidad) ids.add(generarIdCortoUnico(viewModel))
        withContext(Dispatchers.IO) {
            val documento = PdfDocument()
            val texto = Paint().apply { textSize = 12f; textAlign = Paint.Align.CENTER }
            ids.chunked(12).forEachIndexed { indice, idsDePagina ->
                val pagina = documento.startPage(PdfDocument.PageInfo.Builder(595, 842, indice + 1).create())
                idsDePagina.forEachIndexed { i, id ->
                    val x = 36f + (i % 3) * 174f
                    val y = 36f + (i / 3) * 192f
                    val qr = BarcodeEncoder().encodeBitmap(id, BarcodeFormat.QR_CODE, 150, 150)
                    pagina.canvas.drawBitmap(qr, x + 12f, y, null)
                    pagina.canvas.drawText(id, x + 87f, y + 166f, texto)
                }
                documento.finishPage(pagina)
            }
            context.contentResolver.openOutputStream(uri)?.use { documento.writeTo(it) }
            documento.close()
        }
    }
}
