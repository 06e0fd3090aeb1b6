/*
 * Callback that opens the add/edit route prefilled with a colonia whose id already exists, flagged
 * by idYaExiste=true, and then clears the warning state that held that colonia.
 */
package com.example.controldecolonias.ui.screens.dashboard

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.example.controldecolonias.Colonia
import com.google.gson.Gson

internal class EditDuplicateColoniaAction(
    private val coloniaConIdDuplicado: Colonia,
    private val navController: NavController,
    private val mostrarDialogoAdvertenciaIdCompleto: MutableState<Colonia?>
) : () -> Unit {
    override fun invoke() {
        val gson = Gson()
        // Gson serializes the whole colonia, and Uri.encode escapes characters such as & or ? in
        // the JSON so it stays one query argument.
        val coloniaJson = Uri.encode(gson.toJson(coloniaConIdDuplicado))
        navController.navigate("anadirEditarColonia?coloniaJson=$coloniaJson&idYaExiste=true")
        mostrarDialogoAdvertenciaIdCompleto.value = null
    }
}
