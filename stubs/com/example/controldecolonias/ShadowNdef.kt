// A stand-in for an NFC tag under Robolectric: a shadow of android.nfc.tech.Ndef that keeps each
// tag's NDEF message in memory (by tag id), so the app's own code can connect, read, write and
// erase it. A tag not yet written reads the message its NDEF extras carry, as a discovered tag does.
// connect, close and isConnected are Robolectric's own ShadowBasicTagTechnology.
package com.example.controldecolonias

import android.nfc.NdefMessage
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.TagTechnology
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowBasicTagTechnology

@Implements(Ndef::class)
class ShadowNdef : ShadowBasicTagTechnology() {
    @RealObject
    private lateinit var ndef: Ndef

    @Implementation
    protected fun getCachedNdefMessage(): NdefMessage? =
        mensajes[clave(ndef.tag)] ?: ndef.tag.getTechExtras(TagTechnology.NDEF)?.getParcelable(Ndef.EXTRA_NDEF_MSG)

    @Implementation
    protected fun writeNdefMessage(mensaje: NdefMessage) {
        check(isConnected()) { "Call connect() first!" }
        mensajes[clave(ndef.tag)] = mensaje
    }

    companion object {
        private val mensajes = mutableMapOf<String, NdefMessage>()

        private fun clave(tag: Tag) = tag.id.contentToString()

        @Resetter
        @JvmStatic
        fun reset() { mensajes.clear() }
    }
}
