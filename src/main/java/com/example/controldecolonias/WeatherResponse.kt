package com.example.controldecolonias

import com.google.gson.annotations.SerializedName

/**
 * Representa la estructura completa de la respuesta que esperamos de la API del tiempo.
 */
data class WeatherResponse(
    /**
     * Lista de condiciones meteorológicas.
     * Se mapea desde el campo "weather" del JSON.
     */
    @SerializedName("weather")
    val weather: List<Weather>,

    /**
     * Objeto que contiene información sobre la temperatura y otros parámetros principales.
     * Se mapea desde el campo "main" del JSON.
     */
    @SerializedName("main")
    val main: Main
)
