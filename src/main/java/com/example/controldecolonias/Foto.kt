/*
 * Room row for a photo linked to a colonia by coloniaId; deleting that colonia cascades to its
 * photos, and coloniaId is indexed.
 */
package com.example.controldecolonias

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Keep
@Entity(
    tableName = "fotos_table",
    foreignKeys = [ForeignKey(
        entity = Colonia::class,
        parentColumns = ["id"],
        childColumns = ["coloniaId"],
        onDelete = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["coloniaId"])]
)
/**
 * An id of 0 lets Room assign one on insert; fecha defaults to creation time in epoch
 * milliseconds.
 */
data class Foto(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val coloniaId: String,
    val uri: String,
    val descripcion: String,
    val fecha: Long = System.currentTimeMillis()
)
