package com.example.controldecolonias.ui.screens.colonias

import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.util.construirColoniaDesdeFormulario
import com.example.controldecolonias.util.generarIdCortoUnico

/**
 * Guarda con la acción "escanear_qr" la colonia que llegó de un escaneo, con el ID escaneado y
 * etiqueta QR. Si ese ID ya existe (y no se edita una colonia) se genera uno nuevo, la etiqueta
 * leída ya no le corresponde ("Ninguna") y se indica con el último argumento de [onGuardarAccion].
 */
suspend fun guardarColoniaEscaneada(
    viewModel: ColoniaViewModel,
    coloniaId: String?,
    idEscaneado: String?,
    idYaExiste: Boolean,
    formState: FormState,
    onGuardarAccion: (Colonia, String, Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    val reemplazado = coloniaId == null && idEscaneado != null && idYaExiste
    val idFinal = if (reemplazado) generarIdCortoUnico(viewModel) else coloniaId ?: idEscaneado ?: generarIdCortoUnico(viewModel)
    val coloniaFinal = construirColoniaDesdeFormulario(
        idFinal, formState.nombre, formState.especie, formState.fechaTexto, formState.horaTexto,
        formState.latitud, formState.longitud, formState.temperatura, formState.clima,
        formState.tieneHuevos, formState.tieneLarvas, formState.tienePupas, formState.tieneObreras,
        formState.estaEnferma, formState.fechaOriginal, if (reemplazado) "Ninguna" else "QR",
    )
    if (coloniaFinal != null) onGuardarAccion(coloniaFinal, "escanear_qr", reemplazado)
    onDismiss()
}
