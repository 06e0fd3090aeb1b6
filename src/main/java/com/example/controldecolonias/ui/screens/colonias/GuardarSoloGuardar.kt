package com.example.controldecolonias.ui.screens.colonias

import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.util.construirColoniaDesdeFormulario
import com.example.controldecolonias.util.generarIdCortoUnico

/**
 * Guarda la colonia con la acción "solo_guardar", usando el ID existente, el escaneado o uno nuevo.
 * Si el ID escaneado ya existe se genera uno nuevo.
 */
suspend fun guardarSoloGuardar(
    coloniaId: String?,
    idEscaneado: String?,
    idYaExiste: Boolean,
    viewModel: ColoniaViewModel,
    formState: FormState,
    onGuardarAccion: (Colonia, String, Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // An existing coloniaId always wins, so a taken scanned ID only matters when creating a new
    // colonia.
    val reutiliza = coloniaId == null && idEscaneado != null && idYaExiste
    // IDs are tried in order: coloniaId, then the scanned ID, then a freshly generated one.
    val idFinal = if (reutiliza) generarIdCortoUnico(viewModel) else coloniaId ?: idEscaneado ?: generarIdCortoUnico(viewModel)
    val coloniaFinal = construirColoniaDesdeFormulario(
        idFinal, formState.nombre, formState.especie, formState.fechaTexto, formState.horaTexto,
        formState.latitud, formState.longitud, formState.temperatura, formState.clima,
        formState.tieneHuevos, formState.tieneLarvas, formState.tienePupas, formState.tieneObreras,
        formState.estaEnferma, formState.fechaOriginal, "Ninguna",
    )
    // The flag tells the caller the scanned ID was replaced. onDismiss runs even when the form
    // yields no colonia.
    if (coloniaFinal != null) onGuardarAccion(coloniaFinal, "solo_guardar", reutiliza)
    onDismiss()
}
