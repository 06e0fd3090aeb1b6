package com.example.controldecolonias

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The default id of 0 lets Room assign a new key on insert.
 */
@Entity(tableName = "notas")
data class Nota(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val coloniaId: String,
    val fecha: Long,
    val texto: String
)
