package com.example.controldecolonias.ui.screens.colonias

import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.util.construirColoniaDesdeFormulario
import com.example.controldecolonias.util.generarIdCortoUnico

/**
 * Guarda la colonia con la acción "generar_qr". Si el ID escaneado ya existe se genera uno nuevo
 * y se indica con el último argumento de [onGuardarAccion].
 */
suspend fun guardarGenerarQr(
    idEscaneado: String?,
    idYaExiste: Boolean,
    viewModel: ColoniaViewModel,
    formState: FormState,
    onGuardarAccion: (Colonia, String, Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    // True only when a scan produced an ID that is already taken, and that scanned ID is then
    // replaced.
    val idYaGenerado = idEscaneado != null && idYaExiste
    // A missing scan also gets a fresh ID, but it is not flagged as regenerated.
    val idFinal = if (idYaGenerado) generarIdCortoUnico(viewModel) else idEscaneado ?: generarIdCortoUnico(viewModel)
    val coloniaFinal = construirColoniaDesdeFormulario(
        idFinal, formState.nombre, formState.especie, formState.fechaTexto, formState.horaTexto,
        formState.latitud, formState.longitud, formState.temperatura, formState.clima,
        formState.tieneHuevos, formState.tieneLarvas, formState.tienePupas, formState.tieneObreras,
        formState.estaEnferma, formState.fechaOriginal, "QR",
    )
    // If the form yields no colonia, nothing is saved, but onDismiss still runs.
    if (coloniaFinal != null) onGuardarAccion(coloniaFinal, "generar_qr", idYaGenerado)
    onDismiss()
}
