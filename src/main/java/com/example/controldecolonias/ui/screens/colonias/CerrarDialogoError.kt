/*
 * Callback that closes the error dialog by setting its shared visibility flag to false.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState

internal class CerrarDialogoError(
    private val mostrarDialogoError: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { mostrarDialogoError.value = false }
}
