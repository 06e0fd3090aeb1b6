/*
 * Turns a save that generates a QR code into a no-argument function object. The constructor stores
 * the scan result, the form state and the callbacks, and each invoke starts guardarGenerarQr in
 * the stored scope.
 */
package com.example.controldecolonias.ui.screens.colonias

import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Lanza en una corrutina el guardado con generación de QR. */
class GenerarQrAccion(
    private val coroutineScope: CoroutineScope,
    private val idEscaneado: String?,
    private val idYaExiste: Boolean,
    private val viewModel: ColoniaViewModel,
    private val formState: FormState,
    private val onGuardarAccion: (Colonia, String, Boolean) -> Unit,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // launch lets this non-suspending invoke call the suspending save, and onGuardarAccion
            // and onDismiss run inside that coroutine.
            guardarGenerarQr(idEscaneado, idYaExiste, viewModel, formState, onGuardarAccion, onDismiss)
        }
    }
}
