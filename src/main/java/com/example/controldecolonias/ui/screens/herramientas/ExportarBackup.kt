/*
 * Starts a document-creation launcher with a suggested backup file name stamped with the current
 * local time.
 */
package com.example.controldecolonias.ui.screens.herramientas

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private class ExportarBackup(
    private val exportLauncher: ManagedActivityResultLauncher<String, Uri?>,
) : () -> Unit {
    override fun invoke() {
        // The stamp is year, month and day, an underscore, then 24-hour hours, minutes and
        // seconds, so the names sort by time.
        val fecha = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        exportLauncher.launch("ControlDeColonias_Backup_$fecha.json")
    }
}
