/*
 * Room row holding one dated text note for a colony; deleting that Colonia row also deletes its
 * notes.
 */
package com.example.controldecolonias

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "notas_table",
    foreignKeys = [ForeignKey(
        entity = Colonia::class,
        parentColumns = ["id"],
        childColumns = ["coloniaId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index("coloniaId")]
)
/**
 * Leaving id at 0 lets Room generate the key on insert.
 */
data class Nota(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val coloniaId: String,
    val fecha: Long,
    val texto: String
)
