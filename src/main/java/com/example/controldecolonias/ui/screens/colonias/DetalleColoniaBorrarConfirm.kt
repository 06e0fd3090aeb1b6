/*
 * Confirm action for the delete dialog: it deletes the colonia through the view model if one is
 * loaded, then hides the dialog and navigates back, even when the colonia is null.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.runtime.MutableState
import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel

internal class DetalleColoniaBorrarConfirm(
    private val colonia: Colonia?,
    private val onNavigateBack: () -> Unit,
    private val viewModel: ColoniaViewModel,
    private val mostrarDialogoBorrado: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        colonia?.let { viewModel.borrar(it) }
        mostrarDialogoBorrado.value = false
        onNavigateBack()
    }
}
