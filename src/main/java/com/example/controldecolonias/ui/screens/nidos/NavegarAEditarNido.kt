package com.example.controldecolonias.ui.screens.nidos

import androidx.compose.runtime.State
import com.example.controldecolonias.Nido

class NavegarAEditarNido(
    private val onNavigateToEditar: (String) -> Unit,
    private val nidoState: State<Nido?>
) : () -> Unit {
    override fun invoke() {
        val nido = nidoState.value
        // Throws IllegalStateException when no nido is loaded, so navigation never happens.
        onNavigateToEditar(checkNotNull(nido).id)
    }
}
