package com.example.controldecolonias.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats a timestamp in milliseconds with a SimpleDateFormat pattern, e.g. "dd/MM/yyyy" or
 * "HH:mm", in the device's time zone.
 */
fun formatearTimestamp(millis: Long, pattern: String): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
