/*
 * Room entity for one feeding record of a colonia. Each row points to a Colonia id and is deleted
 * along with it by cascade, and the index on coloniaId speeds up lookups by colonia.
 */
package com.example.controldecolonias

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "alimentacion_table",
    foreignKeys = [ForeignKey(
        entity = Colonia::class,
        parentColumns = ["id"],
        childColumns = ["coloniaId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("coloniaId")]
)
data class Alimentacion(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val coloniaId: String,
    val fecha: Long,
    val tipoComida: String,
    val nota: String
)
