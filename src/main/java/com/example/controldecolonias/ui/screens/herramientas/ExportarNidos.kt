/*
 * Starts a document-creation launcher with a suggested NidosDeCampo_ JSON file name stamped with
 * the current time.
 */
package com.example.controldecolonias.ui.screens.herramientas

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import java.text.SimpleDateFormat
import java.util.Date

private class ExportarNidos(
    private val exportNidosLauncher: ManagedActivityResultLauncher<String, Uri?>,
) : () -> Unit {
    override fun invoke() {
        exportNidosLauncher.launch(
            "NidosDeCampo_${
                SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            }.json",
        )
    }
}
