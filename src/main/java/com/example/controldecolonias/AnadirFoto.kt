/*
 * Records a picked image as a photo row for the given colony, with an empty description.
 */
package com.example.controldecolonias

import android.content.Context
import android.net.Uri

suspend fun anadirFoto(context: Context, uri: Uri, coloniaId: String, model: ColoniaViewModel) {
    // Keeps read access across restarts so the stored URI string stays readable.
    context.contentResolver.takePersistableUriPermission(uri,
        android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
    val nuevaFoto = Foto(coloniaId = coloniaId, uri = uri.toString(), descripcion = "")
    model.dao.insertarFoto(nuevaFoto)
}
