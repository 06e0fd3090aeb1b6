/*
 * Turns the plain save into a () -> Unit that launches guardarSoloGuardar. A non-null coloniaId
 * keeps its ID. Otherwise the scanned ID is used, or a new one when the scanned ID is missing or
 * already taken.
 */
package com.example.controldecolonias.ui.screens.colonias

import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Lanza en una corrutina el guardado sin etiqueta. */
class SoloGuardarAccion(
    private val coroutineScope: CoroutineScope,
    private val coloniaId: String?,
    private val idEscaneado: String?,
    private val idYaExiste: Boolean,
    private val viewModel: ColoniaViewModel,
    private val formState: FormState,
    private val onGuardarAccion: (Colonia, String, Boolean) -> Unit,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // A coroutine is needed here because guardarSoloGuardar is a suspend function.
            guardarSoloGuardar(coloniaId, idEscaneado, idYaExiste, viewModel, formState, onGuardarAccion, onDismiss)
        }
    }
}
