/*
 * Zero-argument callback that sets the shared nullable Colonia state to null, so any reader sees
 * no colonia pending a full-id warning.
 */
package com.example.controldecolonias.ui.screens.dashboard

import androidx.compose.runtime.MutableState
import com.example.controldecolonias.Colonia

internal class ClearDuplicateColoniaAction(
    private val mostrarDialogoAdvertenciaIdCompleto: MutableState<Colonia?>
) : () -> Unit {
    override fun invoke() {
        mostrarDialogoAdvertenciaIdCompleto.value = null
    }
}
