/*
 * Wraps a time picker dialog as a no-argument callback that opens it each time it is invoked.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.app.TimePickerDialog

class DialogoConfigurarRecordatorioMostrarHora(private val timePickerDialog: TimePickerDialog) :
    () -> Unit {
    override fun invoke() {
        timePickerDialog.show()
    }
}
