/*
 * Forwards each change to the search text, unchanged, to the view model's onTextoBusquedaChange.
 */
package com.example.controldecolonias.ui.screens.colonias

import com.example.controldecolonias.ColoniaViewModel

internal class ListaBusquedaChange(
    private val viewModel: ColoniaViewModel,
) : (String) -> Unit {
    override fun invoke(texto: String) {
        viewModel.onTextoBusquedaChange(texto)
    }
}
