/*
 * Gives each ColoniaViewModel the provider asks for the DAO and settings manager it is built with,
 * and rejects any other requested class with IllegalArgumentException.
 */
package com.example.controldecolonias

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.example.controldecolonias.util.SettingsManager

class ColoniaViewModelFactory(
    private val dao: ColoniaDao,
    private val settingsManager: SettingsManager
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself.
        if (modelClass.isAssignableFrom(ColoniaViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ColoniaViewModel(dao, settingsManager) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
