/*
 * Implements a (Boolean, String) callback that shows the message as a long toast and ignores the
 * ok flag.
 */
package com.example.controldecolonias.ui.screens.herramientas

import android.content.Context
import android.widget.Toast

class ImportacionToast(private val context: Context) : (Boolean, String) -> Unit {
    override fun invoke(ok: Boolean, mensaje: String) {
        Toast.makeText(context, mensaje, Toast.LENGTH_LONG).show()
    }
}
