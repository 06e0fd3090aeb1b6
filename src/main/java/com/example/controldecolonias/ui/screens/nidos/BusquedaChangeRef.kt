/*
 * Forwards each search-text change unchanged to the view model's onTextoBusquedaChange, as a
 * callable object.
 */
package com.example.controldecolonias.ui.screens.nidos

import com.example.controldecolonias.ColoniaViewModel

class BusquedaChangeRef(private val viewModel: ColoniaViewModel) : (String) -> Unit {
    override fun invoke(texto: String) {
        viewModel.onTextoBusquedaChange(texto)
    }
}
