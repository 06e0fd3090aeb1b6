package com.example.controldecolonias

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.example.controldecolonias.util.generarIdCortoUnico
import kotlinx.coroutines.launch

/**
 * Prepares a blank tag: arms write mode with a new id, so the next tag the activity receives gets it.
 */
fun ColoniaViewModel.iniciarModoEscrituraNfc(@Suppress("UNUSED_PARAMETER") activity: Activity) {
    viewModelScope.launch { activarModoEscritura(generarIdCortoUnico(this@iniciarModoEscrituraNfc)) }
}
