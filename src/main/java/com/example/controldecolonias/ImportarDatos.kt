/*
 * Restores data from a JSON backup at a content URI and reports success or failure through
 * onResult.
 */
package com.example.controldecolonias

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader

suspend fun importarDatos(
    context: Context,
    uri: Uri,
    model: ColoniaViewModel,
    onResult: (Boolean, String) -> Unit
) {
    // Any exception from opening, reading, parsing or importing is caught and reported as false
    // with its message.
    try {
        val input = context.contentResolver.openInputStream(uri)
        val json = BufferedReader(InputStreamReader(input)).use { it.readText() }
        val data = Gson().fromJson(json, BackupData::class.java)
        model.dao.importarBackup(data!!)
        onResult(true, "¡Datos importados con éxito!")
    } catch (e: Exception) {
        e.printStackTrace()
        onResult(false, "Error al importar: ${e.message}")
    }
}
