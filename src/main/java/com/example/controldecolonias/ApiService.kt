package com.example.controldecolonias

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The weather call: current weather at a latitude and longitude, in °C and Spanish.
 */
interface ApiService {
    @GET("data/2.5/weather")
    suspend fun obtenerClima(
        @Query("lat") latitud: Double,
        @Query("lon") longitud: Double,
        @Query("appid") apiKey: String,
        @Query("units") unidades: String = "metric",
        @Query("lang") idioma: String = "es"
    ): WeatherResponse
}
