/*
 * Defines one colony record that Room stores as a row of colonias_table, covering identity,
 * species, a timestamp, optional location and weather, brood and health flags, a tag and optional
 * reminder settings.
 */
package com.example.controldecolonias

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "colonias_table")
data class Colonia(
    @PrimaryKey val id: String,
    val nombre: String,
    val especie: String,
    val fecha: Long,
    val latitud: Double? = null,
    val longitud: Double? = null,
    val temperatura: Int? = null,
    val clima: String? = null,
    val tieneHuevos: Boolean = false,
    val tieneLarvas: Boolean = false,
    val tienePupas: Boolean = false,
    val tieneObreras: Boolean = false,
    val estaEnferma: Boolean = false,
    val tipoEtiqueta: String = "Ninguna",
    val recordatorioProximaFecha: Long? = null,
    val recordatorioTipo: String? = null,
    val recordatorioIntervalo: Int? = null,
    val recordatorioHora: Int? = null
)
