package com.example.controldecolonias

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * Retrofit's builder rejects a base URL without a trailing slash.
     */
    private const val BASE_URL = "https://api.openweathermap.org/"

    /**
     * Built once, on first access, and shared by every caller.
     */
    val instance: ApiService by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        retrofit.create(ApiService::class.java)
    }
}
