/*
 * Adds a single lazy-list item: a full-width row of three buttons acting on one colony. The class
 * only stores the callbacks, the colony and a shared dialog flag given by its creator. The delete
 * button deletes nothing; it raises mostrarDialogoBorrado so whoever observes that state can show
 * the confirmation.
 */
package com.example.controldecolonias.ui.screens.colonias

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.example.controldecolonias.Colonia

internal class AccionesColonia(
    private val onNavigateBack: () -> Unit,
    private val onNavigateToEditar: (String) -> Unit,
    private val colonia: Colonia,
    private val mostrarDialogoBorrado: MutableState<Boolean>
) {
    
    /**
     * Declared as a LazyListScope extension, so it can only be called with a lazy list builder as
     * receiver, and each call appends exactly one item.
     */
    fun LazyListScope.invoke() {
        item {
            Spacer(Modifier.height(16.dp))
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                Button(onClick = onNavigateBack, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary)) {
                    Text("Volver")
                }
                // Sends the id of the colony captured at construction, so the caller must build a
                // new instance when the colony changes.
                Button(onClick = { onNavigateToEditar(colonia.id) }) {
                    Text("Editar")
                }
                // Only sets the shared flag to true; resetting it to false is left to the code
                // that shows the dialog.
                Button(onClick = { mostrarDialogoBorrado.value = true }, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error)) {
                    Text("Eliminar")
                }
            }
        }
    }
}
