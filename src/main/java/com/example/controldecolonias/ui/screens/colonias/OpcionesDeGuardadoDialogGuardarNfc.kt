/*
 * Leaves NFC mode, then saves the form as a colony tagged NFC. It picks which id the colony is
 * saved under and reports whether a scanned id was replaced.
 */
package com.example.controldecolonias.ui.screens.colonias

import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.util.construirColoniaDesdeFormulario
import com.example.controldecolonias.util.generarIdCortoUnico

suspend fun opcionesDeGuardadoDialogGuardarNfc(viewModel: ColoniaViewModel, coloniaId: String?, idEscaneado: String?, idYaExiste: Boolean, formState: FormState, onGuardarAccion: (Colonia, String, Boolean) -> Unit, onDismiss: () -> Unit) {
    viewModel.cancelarModoNfc()
    // A scanned id that already exists gets a fresh id instead of being reused
    val idReemplazado = coloniaId == null && idEscaneado != null && idYaExiste
    // Ids are chosen in this order: a replaced scan gets a new short id, then the existing colony
    // id, then the scanned id, and otherwise a new id. For example, a new colony whose scanned id
    // is already taken gets a fresh id, and the flag is true.
    val idParaUsar = when {
        idReemplazado -> generarIdCortoUnico(viewModel)
        coloniaId != null -> coloniaId
        idEscaneado != null -> idEscaneado
        else -> generarIdCortoUnico(viewModel)
    }

    val colonia = construirColoniaDesdeFormulario(idParaUsar, formState.nombre, formState.especie, formState.fechaTexto, formState.horaTexto, formState.latitud, formState.longitud, formState.temperatura, formState.clima, formState.tieneHuevos, formState.tieneLarvas, formState.tienePupas, formState.tieneObreras, formState.estaEnferma, formState.fechaOriginal, "NFC")
    // If the form cannot be built into a colony, nothing is saved, but the dialog still closes.
    colonia?.let { onGuardarAccion(it, "nfc", idReemplazado) }
    onDismiss()
}
