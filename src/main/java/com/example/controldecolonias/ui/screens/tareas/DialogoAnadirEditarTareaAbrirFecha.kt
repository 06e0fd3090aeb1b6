/*
 * Wraps a DatePickerDialog as a no-argument callback whose every call shows that dialog.
 */
package com.example.controldecolonias.ui.screens.tareas

import android.app.DatePickerDialog

class DialogoAnadirEditarTareaAbrirFecha(
    private val datePickerDialog: DatePickerDialog
) : () -> Unit {
    override fun invoke() {
        datePickerDialog.show()
    }
}
