package com.example.controldecolonias.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.example.controldecolonias.AlarmReceiver
import com.example.controldecolonias.Colonia
import com.example.controldecolonias.Tarea

/**
 * Schedules the reminder alarm of a colonia or a tarea at its recordatorioProximaFecha, and
 * cancels it. The broadcast reaches AlarmReceiver with the extras it reads; the request code
 * ("colonia_$id" / "tarea_$id" hash code) keeps one alarm per colonia or tarea. No date, no alarm.
 */
object AlarmScheduler {

    fun schedule(context: Context, colonia: Colonia) {
        val fecha = colonia.recordatorioProximaFecha ?: return
        val intent = Intent(context, AlarmReceiver::class.java)
            .putExtra("EXTRA_COLONIA_ID", colonia.id)
            .putExtra("EXTRA_COLONIA_NOMBRE", colonia.nombre)
        programar(context, fecha, pendingIntent(context, "colonia_${colonia.id}".hashCode(), intent))
    }

    fun cancel(context: Context, colonia: Colonia) = cancelar(context, "colonia_${colonia.id}".hashCode())

    fun schedule(context: Context, tarea: Tarea) {
        val fecha = tarea.recordatorioProximaFecha ?: return
        val intent = Intent(context, AlarmReceiver::class.java)
            .putExtra("EXTRA_TAREA_ID", tarea.id)
            .putExtra("EXTRA_TAREA_TEXTO", tarea.texto)
        programar(context, fecha, pendingIntent(context, "tarea_${tarea.id}".hashCode(), intent))
    }

    fun cancel(context: Context, tarea: Tarea) = cancelar(context, "tarea_${tarea.id}".hashCode())

    // FLAG_UPDATE_CURRENT refreshes the extras of an alarm already scheduled under this code.
    private fun pendingIntent(context: Context, requestCode: Int, intent: Intent): PendingIntent =
        PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    private fun programar(context: Context, fecha: Long, operacion: PendingIntent) {
        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // Without the exact-alarm permission (Android 12+) the alarm is set inexact instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fecha, operacion)
        } else {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fecha, operacion)
        }
    }

    // The extras are not part of a PendingIntent's identity, so the receiver intent and request
    // code find the scheduled one.
    private fun cancelar(context: Context, requestCode: Int) {
        val operacion = pendingIntent(context, requestCode, Intent(context, AlarmReceiver::class.java))
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).cancel(operacion)
        operacion.cancel()
    }
}
