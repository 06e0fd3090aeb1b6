/*
 * Callback that opens a document picker restricted to application/json through the given launcher.
 */
package com.example.controldecolonias.ui.screens.herramientas

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

private class LanzarImportar(
    private val importLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
) : () -> Unit {
    override fun invoke() {
        importLauncher.launch(arrayOf("application/json"))
    }
}
