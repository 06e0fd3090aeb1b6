/*
 * Checks a scanned ID with the view model. If the ID is taken, it shows a long Toast. If it is
 * free, it builds a colony from the form with that ID and saves it as "escanear_qr".
 */
package com.example.controldecolonias.ui.screens.colonias

import android.content.Context
import android.widget.Toast
import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.util.construirColoniaDesdeFormulario

/** Comprueba que el ID escaneado no esté en uso y, si está libre, guarda la colonia con él. */
suspend fun verificarIdQr(
    viewModel: ColoniaViewModel,
    id: String,
    context: Context,
    formState: FormState,
    onGuardarAccion: (Colonia, String, Boolean) -> Unit,
    onDismiss: () -> Unit,
) {
    if (viewModel.idExiste(id)) {
        Toast.makeText(context, "Error: El ID '$id' ya está en uso.", Toast.LENGTH_LONG).show()
    } else {
        val coloniaEscaneada = construirColoniaDesdeFormulario(
            id, formState.nombre, formState.especie, formState.fechaTexto, formState.horaTexto,
            formState.latitud, formState.longitud, formState.temperatura, formState.clima,
            formState.tieneHuevos, formState.tieneLarvas, formState.tienePupas, formState.tieneObreras,
            formState.estaEnferma, formState.fechaOriginal, "QR",
        )
        // When the builder returns null, nothing is saved and onDismiss is not called, the same
        // outcome as when the ID is taken.
        if (coloniaEscaneada != null) {
            // false marks that no replacement ID was generated, because the scanned ID is used
            // unchanged.
            onGuardarAccion(coloniaEscaneada, "escanear_qr", false)
            onDismiss()
        }
    }
}
