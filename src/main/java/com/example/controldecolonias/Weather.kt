package com.example.controldecolonias

import com.google.gson.annotations.SerializedName

/**
 * Representa una parte de la respuesta de la API que detalla el estado del tiempo.
 */
data class Weather(
    /**
     * La descripción en texto del tiempo actual.
     * Se mapea desde el campo "description" del JSON.
     */
    @SerializedName("description")
    val description: String
)
