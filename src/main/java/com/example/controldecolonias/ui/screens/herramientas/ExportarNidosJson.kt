/*
 * Writes a JSON string to the chosen URI through the content resolver and reports success or
 * failure with a toast.
 */
package com.example.controldecolonias.ui.screens.herramientas

import android.content.Context
import android.net.Uri
import android.widget.Toast
import java.io.OutputStreamWriter

private class ExportarNidosJson(
    private val context: Context,
    private val uri: Uri,
) : (String) -> Unit {
    override fun invoke(jsonString: String) {
        try {
            // The nested use blocks close the writer and the stream even if writing throws.
            context.contentResolver.openOutputStream(uri)?.use { outputStream ->
                OutputStreamWriter(outputStream).use { it.write(jsonString) }
            }
            Toast.makeText(context, "Exportación exitosa", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            // Any exception, including one from opening the stream, becomes a long toast with its
            // message.
            Toast.makeText(context, "Error al exportar: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }
}
