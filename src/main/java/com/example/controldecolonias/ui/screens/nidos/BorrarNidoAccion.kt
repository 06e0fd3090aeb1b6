/*
 * Deletes the nido held in a Compose state through the view model, then navigates back.
 */
package com.example.controldecolonias.ui.screens.nidos

import androidx.compose.runtime.State
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.Nido

class BorrarNidoAccion(
    private val onNavigateBack: () -> Unit,
    private val nidoState: State<Nido?>,
    private val viewModel: ColoniaViewModel
) : () -> Unit {
    override fun invoke() {
        val nido = nidoState.value
        // A null state skips deletion but still navigates back.
        if (nido != null) {
            viewModel.borrarNido(nido)
        }
        onNavigateBack()
    }
}
