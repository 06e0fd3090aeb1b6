/*
 * Hosts the Compose UI and routes NFC tags to the shared ColoniaViewModel. While the activity is
 * resumed, foreground dispatch sends any discovered tag back to this same activity as a new
 * intent, and onNewIntent passes it to onTagDetectado. Dispatch is released in onPause. Intents
 * carrying a colonia id extra are only logged, and the extra is then removed.
 */
package com.example.controldecolonias

import android.app.PendingIntent
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels

import com.example.controldecolonias.ui.navigation.ControlDeColoniasApp
import com.example.controldecolonias.ui.theme.ControlDeColoniasTheme

class MainActivity : ComponentActivity() {

    /**
     * Null on devices without NFC, so each use goes through ?. and NFC handling is skipped.
     */
    private var nfcAdapter: NfcAdapter? = null

    private val viewModel: ColoniaViewModel by viewModels {
        ColoniaViewModelFactory(
            (application as ColoniasApplication).database.coloniaDao(),
            (application as ColoniasApplication).settingsManager
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)

        setContent {
            ControlDeColoniasTheme {
                ControlDeColoniasApp(viewModel = viewModel)
            }
        }
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val tag: Tag? = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
        if (tag != null) {
            viewModel.onTagDetectado(tag)
        }
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // Lógica para manejar intenciones especiales.
        val coloniaId = intent?.getStringExtra("NAVIGATE_TO_COLONIA_ID")
        if (coloniaId != null) {
            // Por ahora solo se registra la solicitud.
            println("Se recibió una solicitud para navegar a la colonia: $coloniaId")
            // Limpiamos el intent para no reprocesarlo.
            intent.removeExtra("NAVIGATE_TO_COLONIA_ID")
        }
    }

    override fun onResume() {
        super.onResume()
        // SINGLE_TOP makes the tag intent reach this running instance through onNewIntent instead
        // of starting a new one.
        val intent = Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // FLAG_MUTABLE lets the system add the tag extras to this intent.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE)
        nfcAdapter?.enableForegroundDispatch(this, pendingIntent, null, null)
    }

    override fun onPause() {
        super.onPause()
        nfcAdapter?.disableForegroundDispatch(this)
    }
}
