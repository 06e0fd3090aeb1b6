package com.example.controldecolonias.util

import com.example.controldecolonias.Colonia
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Construye la colonia con los campos del formulario. Devuelve null cuando el formulario no da
 * una colonia: nombre vacío, o fecha (dd/MM/yyyy) y hora (HH:mm) que no se pueden leer. Si la
 * fecha y la hora no cambiaron respecto a [fechaOriginal], se conserva esa fecha exacta. Una
 * temperatura que no es un número y un clima vacío se guardan como null.
 */
fun construirColoniaDesdeFormulario(
    id: String,
    nombre: String,
    especie: String,
    fechaTexto: String,
    horaTexto: String,
    latitud: Double?,
    longitud: Double?,
    temperatura: String,
    clima: String,
    tieneHuevos: Boolean,
    tieneLarvas: Boolean,
    tienePupas: Boolean,
    tieneObreras: Boolean,
    estaEnferma: Boolean,
    fechaOriginal: Long?,
    tipoEtiqueta: String,
): Colonia? {
    if (nombre.isBlank()) return null
    val formato = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).apply { isLenient = false }
    val textoFecha = "${fechaTexto.trim()} ${horaTexto.trim()}"
    val fecha = if (fechaOriginal != null && formato.format(fechaOriginal) == textoFecha) fechaOriginal
    else try { formato.parse(textoFecha)?.time } catch (e: ParseException) { null } ?: return null
    return Colonia(
        id = id,
        nombre = nombre.trim(),
        especie = especie.trim(),
        fecha = fecha,
        latitud = latitud,
        longitud = longitud,
        temperatura = temperatura.trim().replace(',', '.').toDoubleOrNull()?.roundToInt(),
        clima = clima.trim().ifEmpty { null },
        tieneHuevos = tieneHuevos,
        tieneLarvas = tieneLarvas,
        tienePupas = tienePupas,
        tieneObreras = tieneObreras,
        estaEnferma = estaEnferma,
        tipoEtiqueta = tipoEtiqueta,
    )
}
