/*
 * Navigates to the edit screen for the nido currently held in a Compose state, passing its id.
 */
package com.example.controldecolonias.ui.screens.nidos

import androidx.compose.runtime.State
import com.example.controldecolonias.Nido

class NavegarAEditarNido(
    private val onNavigateToEditar: (String) -> Unit,
    private val nidoState: State<Nido?>
) : () -> Unit {
    override fun invoke() {
        val nido = nidoState.value
        // With no nido loaded yet, nothing happens.
        if (nido != null) onNavigateToEditar(nido.id)
    }
}
