package com.example.controldecolonias.ui.screens.colonias

import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.example.controldecolonias.Colonia
import com.example.controldecolonias.ColoniaViewModel

/**
 * Anchors a tag to the colonia: write an NFC tag or generate its QR. Either choice records the
 * tag type and closes the dialog.
 */
@Composable
fun OpcionesDeEtiquetaDialog(colonia: Colonia, viewModel: ColoniaViewModel, context: Context, qrParaMostrar: MutableState<String?>, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Anclar Etiqueta") },
        text = { Text("¿Cómo quieres identificar esta colonia?") },
        confirmButton = {
            Button(onClick = OpcionesDeEtiquetaDialogEscribirNfc(viewModel, colonia, context, onDismiss)) { Text("Escribir NFC") }
        },
        dismissButton = {
            TextButton(onClick = { OpcionesDeEtiquetaDialogGenerarQr(colonia, viewModel, qrParaMostrar)(); onDismiss() }) { Text("Generar QR") }
        }
    )
}
