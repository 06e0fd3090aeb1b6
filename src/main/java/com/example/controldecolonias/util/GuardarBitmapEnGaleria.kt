/*
 * Creates a MediaStore image entry, writes the bitmap into it as PNG and reports the outcome with
 * a toast.
 */
package com.example.controldecolonias.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import android.widget.Toast
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap

/**
 * Guarda la imagen como PNG en la galería (Pictures/ControlDeColonias) y avisa con un toast.
 */
fun guardarBitmapEnGaleria(context: Context, bitmap: ImageBitmap, nombreArchivo: String) {
    val valores = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "$nombreArchivo.png")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/ControlDeColonias")
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, valores)
    // guardado is true only when the entry was created, a stream opened and compress returned
    // true. A null uri or a null stream yields false. The quality value 100 has no effect for PNG,
    // which is lossless.
    val guardado = uri != null && resolver.openOutputStream(uri)?.use {
        bitmap.asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
    } == true
    Toast.makeText(context, if (guardado) "QR guardado en la galería" else "No se pudo guardar el QR", Toast.LENGTH_SHORT).show()
}
