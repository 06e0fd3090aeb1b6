/*
 * Wraps a date picker dialog as a no-argument callback that shows it on every call.
 */
package com.example.controldecolonias.ui.screens.colonias

import android.app.DatePickerDialog

class DialogoConfigurarRecordatorioMostrarFecha(private val datePickerDialog: DatePickerDialog) : ()
-> Unit{
    override fun invoke() {
        datePickerDialog.show()
    }
}
