package com.example.controldecolonias

import androidx.room.Embedded
import androidx.room.Relation

// Relación Padre-Hijo para cargar todo en una sola consulta
data class ColoniaFullDetail(
    @Embedded val colonia: Colonia,
    @Relation(
        parentColumn = "id",
        entityColumn = "coloniaId"
    )
    val notas: List<Nota>,
    @Relation(
        parentColumn = "id",
        entityColumn = "coloniaId"
    )
    val fotos: List<Foto>,
)
