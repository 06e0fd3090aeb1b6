package com.example.controldecolonias.ui.screens.colonias

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.ImageBitmap

import com.example.controldecolonias.util.guardarBitmapEnGaleria

/**
 * Rebuilt whenever the context, bitmap or file name changes, so a save always uses the current
 * values.
 */
@Composable
private fun QrSaveAction(context: Context, bitmap: ImageBitmap, nombreArchivo: String) = remember(context, bitmap, nombreArchivo) {
    { guardarBitmapEnGaleria(context, bitmap, nombreArchivo) }
}
