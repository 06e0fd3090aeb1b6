/*
 * Turns the save of a colony under a scanned ID into a () -> Unit, so it can be passed wherever a
 * plain action is expected. Each invoke launches guardarColoniaEscaneada in the stored scope.
 */
package com.example.controldecolonias.ui.screens.colonias

import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Lanza en una corrutina el guardado de la colonia con el ID escaneado. */
class GuardarColoniaEscaneadaAccion(
    private val coroutineScope: CoroutineScope,
    private val viewModel: ColoniaViewModel,
    private val coloniaId: String?,
    private val idEscaneado: String?,
    private val idYaExiste: Boolean,
    private val formState: FormState,
    private val onGuardarAccion: (Colonia, String, Boolean) -> Unit,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // Every argument is fixed when the object is built, so a new instance is needed
            // whenever the colony ID, the scanned ID or its existence flag changes.
            guardarColoniaEscaneada(viewModel, coloniaId, idEscaneado, idYaExiste, formState, onGuardarAccion, onDismiss)
        }
    }
}
