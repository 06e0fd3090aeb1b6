package com.example.controldecolonias

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "nidos_table")
data class Nido(
    @PrimaryKey
    val id: String,
    val nombre: String,         // e.g., "Nido de Plataforma Norte", "Posible nido en árbol"
    val especie: String,
    val fecha: Long,
    val latitud: Double,
    val longitud: Double,
    val notas: String
)
