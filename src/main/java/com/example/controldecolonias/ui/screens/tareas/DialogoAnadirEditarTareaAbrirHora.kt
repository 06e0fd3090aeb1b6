/*
 * Wraps a TimePickerDialog as a no-argument callback whose every call shows that dialog.
 */
package com.example.controldecolonias.ui.screens.tareas

import android.app.TimePickerDialog

class DialogoAnadirEditarTareaAbrirHora(
    private val timePickerDialog: TimePickerDialog
) : () -> Unit {
    override fun invoke() {
        timePickerDialog.show()
    }
}
