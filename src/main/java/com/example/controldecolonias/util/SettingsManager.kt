/*
 * Keeps an API key and a boolean mode flag in a Preferences DataStore file named "settings"; each
 * is read as a Flow that re-emits on change and written by a suspend setter.
 */
package com.example.controldecolonias.util

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Top-level delegate, so every SettingsManager shares one DataStore instance for the file.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

class SettingsManager(context: Context) {
    private val dataStore = context.dataStore

    companion object {
        val API_KEY = stringPreferencesKey("api_key")
        val NINJA_MODE_ENABLED = booleanPreferencesKey("ninja_mode_enabled")
    }

    // An unset key maps to an empty string, so collectors never receive null.
    val apiKeyFlow: Flow<String> = dataStore.data.map { it[API_KEY] ?: "" }
    val ninjaModeFlow: Flow<Boolean> = dataStore.data.map { it[NINJA_MODE_ENABLED] ?: false }

    // edit suspends until the change is persisted, after which apiKeyFlow emits the new value.
    suspend fun guardarApiKey(apiKey: String) {
        dataStore.edit { it[API_KEY] = apiKey }
    }

    suspend fun guardarNinjaMode(activado: Boolean) {
        dataStore.edit { it[NINJA_MODE_ENABLED] = activado }
    }
}
