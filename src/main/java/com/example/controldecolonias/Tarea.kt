package com.example.controldecolonias

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * fechaCreacion takes the clock reading when a Tarea is built, but copy() keeps the stored value,
 * so copying never refreshes the creation time.
 */
@Entity(tableName = "tareas_table")
data class Tarea(
    @PrimaryKey(autoGenerate = true) val id: Int = 0, // Identificador único para cada tarea.

    val texto: String, // El contenido de la tarea.
    val fechaLimite: Long?, // La fecha límite como un valor Long (timestamp). Puede ser nula.

    // var indica que esta propiedad es mutable (puede cambiar de valor).
    var completada: Boolean = false, // Indica si la tarea ha sido completada.

    val fechaCreacion: Long = System.currentTimeMillis(), // La fecha en que se creó la tarea, guardada como timestamp.

    val recordatorioProximaFecha: Long? = null, // La siguiente fecha en que se debe activar un recordatorio.
    val recordatorioTipo: String? = null, // El tipo de recordatorio.
    val recordatorioIntervalo: Int? = null, // Un intervalo numérico asociado al recordatorio.
    val recordatorioHora: Int? = null
)
