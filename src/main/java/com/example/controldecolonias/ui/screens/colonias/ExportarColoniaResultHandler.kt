/*
 * Shares an exported colonia JSON through the system share sheet. It writes the text to a cache
 * file, turns that file into a content URI and starts a chooser, and any failure on the way is
 * logged and shown as a short toast.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.content.Intent
import android.widget.Toast

import androidx.compose.runtime.State
import androidx.core.content.FileProvider

import com.example.controldecolonias.ColoniaFullDetail

import java.io.File

/** Escribe el JSON en caché, obtiene URI del FileProvider y lanza el chooser de compartir. */
internal class ExportarColoniaResultHandler(
    private val context: android.content.Context,
    private val coloniaId: String,
    private val coloniaDetail: State<ColoniaFullDetail?>
) : (String) -> Unit {
    override fun invoke(jsonString: String) {
        try {
            // There is one file per colonia id, so a later export of the same colonia overwrites
            // it.
            val file = File(context.cacheDir, "colonia_$coloniaId.json")
            file.writeText(jsonString)
            // The authority must match a FileProvider declared as packageName plus ".provider", or
            // getUriForFile throws and the catch shows the toast.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "application/json"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_SUBJECT, "Exportación de Colonia: ${coloniaDetail.value?.colonia?.nombre}")
                // Lets the chosen app read the content URI without needing its own file
                // permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            context.startActivity(Intent.createChooser(shareIntent, "Compartir registro como JSON..."))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "Error al exportar el archivo.", Toast.LENGTH_SHORT).show()
        }
    }
}
