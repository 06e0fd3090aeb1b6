/*
 * Holds the app-wide database and settings manager; each is created on first access rather than at
 * startup.
 */
package com.example.controldecolonias

import android.app.Application

import com.example.controldecolonias.util.SettingsManager

class ColoniasApplication : Application() {
    val database: AppDatabase by lazy { AppDatabase.obtenerBaseDeDatos(this) }
    val settingsManager: SettingsManager by lazy { SettingsManager(this) }
}
