/*
 * Shows one photo from a URI string, scaled to fit the dialog's width; one close callback serves
 * the image tap and the outside tap or back press.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage

/**
 * Shows one photo large; tapping it or outside closes it.
 */
@Composable
fun DialogoFotoEnGrande(uri: String, onDismiss: () -> Unit) {
    val cerrar = DialogoFotoEnGrandeCerrar(onDismiss)
    Dialog(onDismissRequest = cerrar) {
        AsyncImage(
            model = Uri.parse(uri),
            contentDescription = "Foto en grande",
            modifier = Modifier.fillMaxWidth().clickable(onClick = cerrar),
            contentScale = ContentScale.Fit
        )
    }
}
