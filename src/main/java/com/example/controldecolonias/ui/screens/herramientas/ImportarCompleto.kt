/*
 * Opens a document picker limited to the JSON MIME type and closes the import dialog on the same
 * click.
 */
package com.example.controldecolonias.ui.screens.herramientas

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

private class ImportarCompleto(
    private val importCompletoLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val mostrarDialogoImportar: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        importCompletoLauncher.launch(arrayOf("application/json"))
        // The dialog is hidden right after the launch, without waiting for the picker's result.
        escribirMostrarDialogoImportar(mostrarDialogoImportar, false)
    }
}
