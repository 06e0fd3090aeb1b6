/*
 * Gson fills temp from a JSON field named temp and ignores other fields.
 */
package com.example.controldecolonias

import com.google.gson.annotations.SerializedName

data class Main(
    @SerializedName("temp") val temp: Double
)
