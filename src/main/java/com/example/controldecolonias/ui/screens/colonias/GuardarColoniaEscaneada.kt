package com.example.controldecolonias.ui.screens.colonias

import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel

/**
 * Guarda con la acción "escanear_qr" la colonia que llegó de un escaneo, con el ID escaneado y
 * etiqueta QR. Si ese ID ya existe (y no se edita una colonia) se genera uno nuevo, la etiqueta
 * leída ya no le corresponde ("Ninguna") y se indica con el último argumento de [onGuardarAccion].
 * Es [guardarSoloGuardar] con otra acción y la etiqueta QR.
 */
suspend fun guardarColoniaEscaneada(
    viewModel: ColoniaViewModel,
    coloniaId: String?,
    idEscaneado: String?,
    idYaExiste: Boolean,
    formState: FormState,
    onGuardarAccion: (Colonia, String, Boolean) -> Unit,
    onDismiss: () -> Unit,
) = guardarSoloGuardar(coloniaId, idEscaneado, idYaExiste, viewModel, formState, { colonia, _, reemplazado ->
    onGuardarAccion(if (reemplazado) colonia else colonia.copy(tipoEtiqueta = "QR"), "escanear_qr", reemplazado)
}, onDismiss)
