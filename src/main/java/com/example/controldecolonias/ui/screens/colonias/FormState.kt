package com.example.controldecolonias.ui.screens.colonias

// Estado unificado del formulario
data class FormState(
    val nombre: String,
    val especie: String,
    val fechaTexto: String,
    val horaTexto: String,
    val latitud: Double?,
    val longitud: Double?,
    val temperatura: String,
    val clima: String,
    val tieneHuevos: Boolean,
    val tieneLarvas: Boolean,
    val tienePupas: Boolean,
    val tieneObreras: Boolean,
    val estaEnferma: Boolean,
    val fechaOriginal: Long?
)
