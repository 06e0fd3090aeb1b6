package com.example.controldecolonias.util

import com.example.controldecolonias.Colonia
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * The colonia as plain text "campo:valor;campo:valor;...", one pair per field, for a QR code or an
 * NFC text record. Values are URL-encoded, so a ';' or ':' inside them survives; null fields are
 * left out.
 */
fun crearPayloadNfc(colonia: Colonia): String = with(colonia) {
    listOf(
        "id" to id, "nombre" to nombre, "especie" to especie, "fecha" to fecha,
        "latitud" to latitud, "longitud" to longitud, "temperatura" to temperatura, "clima" to clima,
        "tieneHuevos" to tieneHuevos, "tieneLarvas" to tieneLarvas, "tienePupas" to tienePupas,
        "tieneObreras" to tieneObreras, "estaEnferma" to estaEnferma, "tipoEtiqueta" to tipoEtiqueta,
        "recordatorioProximaFecha" to recordatorioProximaFecha, "recordatorioTipo" to recordatorioTipo,
        "recordatorioIntervalo" to recordatorioIntervalo, "recordatorioHora" to recordatorioHora
    ).filter { it.second != null }
        .joinToString(";") { (campo, valor) -> "$campo:" + URLEncoder.encode(valor.toString(), "UTF-8") }
}

/**
 * The inverse of crearPayloadNfc. Null when the text is not such a payload: a part without ':',
 * a missing id, nombre, especie or fecha, or a value of the wrong type.
 */
fun parsearPayloadNfc(texto: String): Colonia? = runCatching {
    val campos = texto.split(";").associate { parte ->
        val (campo, valor) = parte.split(":", limit = 2).also { require(it.size == 2) }
        campo to URLDecoder.decode(valor, "UTF-8")
    }
    Colonia(
        id = campos.getValue("id"),
        nombre = campos.getValue("nombre"),
        especie = campos.getValue("especie"),
        fecha = campos.getValue("fecha").toLong(),
        latitud = campos["latitud"]?.toDouble(),
        longitud = campos["longitud"]?.toDouble(),
        temperatura = campos["temperatura"]?.toInt(),
        clima = campos["clima"],
        tieneHuevos = campos["tieneHuevos"]?.toBooleanStrict() ?: false,
        tieneLarvas = campos["tieneLarvas"]?.toBooleanStrict() ?: false,
        tienePupas = campos["tienePupas"]?.toBooleanStrict() ?: false,
        tieneObreras = campos["tieneObreras"]?.toBooleanStrict() ?: false,
        estaEnferma = campos["estaEnferma"]?.toBooleanStrict() ?: false,
        tipoEtiqueta = campos["tipoEtiqueta"] ?: "Ninguna",
        recordatorioProximaFecha = campos["recordatorioProximaFecha"]?.toLong(),
        recordatorioTipo = campos["recordatorioTipo"],
        recordatorioIntervalo = campos["recordatorioIntervalo"]?.toInt(),
        recordatorioHora = campos["recordatorioHora"]?.toInt()
    )
}.getOrNull()
