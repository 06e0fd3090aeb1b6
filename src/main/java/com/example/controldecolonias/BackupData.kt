package com.example.controldecolonias

/**
 * Everything a JSON backup holds, in the order the view model exports it.
 */
data class BackupData(
    val colonias: List<Colonia> = emptyList(),
    val notas: List<Nota> = emptyList(),
    val nidos: List<Nido> = emptyList(),
    val alimentacion: List<Alimentacion> = emptyList(),
    val tareas: List<Tarea> = emptyList(),
    val fotos: List<Foto> = emptyList()
)
