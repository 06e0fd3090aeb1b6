/*
 * Renders the three top-bar icon buttons for a colony's detail screen: one opens the reminder
 * dialog, one requests the QR display and one shares the colony. Each button only writes state
 * holders the caller owns or calls the view model, so the caller decides what is drawn.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.example.controldecolonias.ColoniaFullDetail
import com.example.controldecolonias.ColoniaViewModel
import com.example.controldecolonias.compartirColonia

@Composable
fun RowScope.DetalleColoniaTopBarActions(
    viewModel: ColoniaViewModel,
    coloniaId: String,
    context: Context,
    coloniaDetail: State<ColoniaFullDetail?>,
    mostrarDialogoRecordatorio: MutableState<Boolean>,
    qrParaMostrar: MutableState<String?>
) {
    // This only raises the flag; the reminder dialog is drawn by code that reads
    // mostrarDialogoRecordatorio.
    IconButton(onClick = { mostrarDialogoRecordatorio.value = true }) {
        Icon(Icons.Default.Notifications, contentDescription = "Recordatorio")
    }
    // Shows the QR of the colony currently loaded
    IconButton(onClick = { coloniaDetail.value?.let { qrParaMostrar.value = it.colonia.id } }) {
        Icon(Icons.Default.QrCode, contentDescription = "Código QR")
    }
    // coloniaId is passed alongside the detail, which may still be null before loading ends,
    // whereas the QR button does nothing while the detail is null.
    IconButton(onClick = { viewModel.compartirColonia(context, coloniaId, coloniaDetail.value) }) {
        Icon(Icons.Default.Share, contentDescription = "Compartir")
    }
}
