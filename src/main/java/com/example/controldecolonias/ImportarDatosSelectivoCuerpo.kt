/*
 * Reads a JSON backup from a content URI, parses it with Gson into BackupData and inserts each of
 * its lists through dao, colonias and nidos first. The outcome reaches the caller only through
 * onResult: true with counts, or false with the exception message.
 */
package com.example.controldecolonias

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * Función auxiliar para leer y guardar los datos seleccionados
 */
suspend fun ColoniaViewModel.importarDatosSelectivoCuerpo(
    context: Context,
    uri: Uri,
    onResult: (Boolean, String) -> Unit
) {
    try {
        val inputStream = context.contentResolver.openInputStream(uri)
        // use closes the reader once readText has consumed the whole stream.
        val jsonString = BufferedReader(InputStreamReader(inputStream)).use { it.readText() }
        val backupData = Gson().fromJson(jsonString, BackupData::class.java)

        // Only colonias and nidos are counted, for the success message.
        var coloniasImportadas = 0
        var nidosImportados = 0

        backupData.colonias.forEach {
            dao.insertar(it)
            coloniasImportadas++
        }

        backupData.nidos.forEach {
            dao.insertarNido(it)
            nidosImportados++
        }

        backupData.notas.forEach { dao.insertarNota(it) }
        backupData.alimentacion.forEach { dao.insertarAlimentacion(it) }
        backupData.fotos.forEach { dao.insertarFoto(it) }
        backupData.tareas.forEach { dao.insertarTarea(it) }

        onResult(true, "Importación selectiva completada:\n$coloniasImportadas colonias\n$nidosImportados nidos")
    } catch (e: Exception) {
        e.printStackTrace()
        onResult(false, "Error al importar: ${e.message}")
    }
}
