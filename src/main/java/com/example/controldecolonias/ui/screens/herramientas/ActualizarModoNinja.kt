/*
 * Boolean callback that forwards each toggle value straight to the view model's ninja mode save.
 */
package com.example.controldecolonias.ui.screens.herramientas

import com.example.controldecolonias.ColoniaViewModel

internal class ActualizarModoNinja(
    private val viewModel: ColoniaViewModel,
) : (Boolean) -> Unit {
    override fun invoke(activado: Boolean) {
        viewModel.guardarNinjaMode(activado)
    }
}
