/*
 * Callback that sets the shared add-options flag to true; LaunchAddNfcAction and
 * LaunchAddQrScanAction set it back to false.
 */
package com.example.controldecolonias.ui.screens.dashboard

import androidx.compose.runtime.MutableState

internal class OpenAddOptionsAction(
    private val mostrarDialogoOpcionesAnadir: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        mostrarDialogoOpcionesAnadir.value = true
    }
}
