/*
 * Click callback that opens the reminder dialog by setting its shared visibility flag to true.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState

internal class MostrarRecordatorioAction(
    private val mostrarDialogoRecordatorio: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { mostrarDialogoRecordatorio.value = true }
}
