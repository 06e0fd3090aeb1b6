package com.example.controldecolonias

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * Retrofit's builder rejects a base URL without a trailing slash.
     */
    private const val BASE_URL = "https://api.openweathermap.org/"

    /**
     * The server the call goes to; a run or test sets it before the first call.
     */
    var baseUrl: String = BASE_URL

    /**
     * Built once, on first access, and shared by every caller.
     */
    val instance: ApiService by lazy {
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        retrofit.create(ApiService::class.java)
    }
}
