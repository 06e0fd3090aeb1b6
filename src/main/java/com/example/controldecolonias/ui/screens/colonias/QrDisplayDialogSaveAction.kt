/*
 * Shows a text as a QR code inside a dialog and lets the user save that same image to the gallery.
 * The bitmap is encoded once per content string and shared by the Image and the save handler,
 * which passes it to guardarBitmapEnGaleria together with the given file name.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

import com.example.controldecolonias.util.guardarBitmapEnGaleria

/**
 * Remembered on context, bitmap and file name, so the save button keeps one handler until any of
 * these three changes.
 */
@Composable
private fun QrSaveAction(context: Context, bitmap: ImageBitmap, nombreArchivo: String) = remember(context, bitmap, nombreArchivo) {
    { guardarBitmapEnGaleria(context, bitmap, nombreArchivo) }
}

/**
 * Shows contenido as a QR code, with a button that saves the picture to the gallery as
 * nombreArchivo.
 */
@Composable
fun QrDisplayDialog(contenido: String, nombreArchivo: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Encoding at 512 by 512 pixels runs only when contenido changes, and the result is then drawn
    // scaled down to 240 dp.
    val bitmap = remember(contenido) {
        BarcodeEncoder().encodeBitmap(contenido, BarcodeFormat.QR_CODE, 512, 512).asImageBitmap()
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Código QR") },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(bitmap = bitmap, contentDescription = "QR $contenido", modifier = Modifier.size(240.dp))
                // The raw content is also shown as plain text beneath the code.
                Text(contenido)
            }
        },
        confirmButton = { Button(onClick = QrSaveAction(context, bitmap, nombreArchivo)) { Text("Guardar en Galería") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cerrar") } }
    )
}
