/*
 * Handles reminder alarms for colonias and tareas. onReceive sets up the high-importance channel,
 * holds the broadcast open with goAsync and chooses a handler by which extra the intent carries.
 * Each handler posts a notification whose tap opens MainActivity. Then, on an IO coroutine, it
 * loads the record and either moves a repeating reminder forward and schedules it again through
 * AlarmScheduler, or clears a one-off reminder. Each coroutine ends with pendingResult.finish in a
 * finally block.
 */
package com.example.controldecolonias

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.example.controldecolonias.util.AlarmScheduler
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channelId = "colonia_reminders"
        val channelName = "Recordatorios"

        // Creamos el canal de notificación
        val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
            description = "Canal para recordatorios de colonias y tareas"
            enableLights(true)
            enableVibration(true)
        }
        // This runs on every broadcast; when a channel with this id already exists, Android keeps
        // it rather than adding a duplicate.
        notificationManager.createNotificationChannel(channel)

        val coloniaId = intent.getStringExtra("EXTRA_COLONIA_ID")
        // -1 marks a missing tarea id. When both extras are present, the colonia branch wins.
        val tareaId = intent.getIntExtra("EXTRA_TAREA_ID", -1)

        // goAsync keeps the receiver alive after onReceive returns, so the database coroutines can
        // complete; each path must call finish on this result.
        val pendingResult = goAsync()

        if (coloniaId != null) {
            handleColoniaNotification(context, intent, notificationManager, channelId, pendingResult)
        } else if (tareaId != -1) {
            handleTareaNotification(context, intent, notificationManager, channelId, pendingResult)
        } else {
            // An intent with neither extra has nothing to show, so the broadcast is released at
            // once.
            pendingResult.finish()
        }
    }

    private fun handleColoniaNotification(
        context: Context,
        intent: Intent,
        notificationManager: NotificationManager,
        channelId: String,
        pendingResult: PendingResult
    ) {
        val coloniaId = intent.getStringExtra("EXTRA_COLONIA_ID") ?: return
        val coloniaNombre = intent.getStringExtra("EXTRA_COLONIA_NOMBRE") ?: "una colonia"

        val tapIntent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from a receiver context; CLEAR_TASK replaces
            // any existing task so the extra arrives with a fresh launch.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("NAVIGATE_TO_COLONIA_ID", coloniaId)
        }
        // The hashed key "colonia_<id>" serves both as this request code and as the notification
        // id below. Each colonia therefore gets its own PendingIntent, whose extras
        // FLAG_UPDATE_CURRENT refreshes, and a new reminder replaces that colonia's earlier
        // notification.
        val tapPendingIntent = PendingIntent.getActivity(context, "colonia_$coloniaId".hashCode(), tapIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // The vibration pattern is no delay, 500 ms on, 250 ms off, 500 ms on; auto-cancel
        // dismisses the notification once it is tapped.
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle("Recordatorio de Colonia")
            .setContentText("\u00a1Es hora de revisar a '$coloniaNombre'!")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(tapPendingIntent)
            .setSound(soundUri)
            .setVibrate(longArrayOf(0, 500, 250, 500))
            .build()

        notificationManager.notify("colonia_$coloniaId".hashCode(), notification)

        // This coroutine is not tied to any lifecycle. The finally block releases the broadcast
        // whether the colonia is missing, the update throws, or all succeeds.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // The database comes from the application object, so the application class must be
                // ColoniasApplication.
                val db = (context.applicationContext as ColoniasApplication).database
                val coloniaDao = db.coloniaDao()
                val colonia = coloniaDao.obtenerColoniaPorIdSync(coloniaId) ?: return@launch

                // Calcular próxima fecha del recordatorio
                var nuevaFecha: Long? = null
                // The next date counts from the stored date, not from now, so the time of day is
                // kept. For example, 08:00 on day 10 with CADA_X_DIAS and intervalo 3 gives 08:00
                // on day 13, and Calendar rolls past a year end. With no stored date, counting
                // starts from the current time.
                when (colonia.recordatorioTipo) {
                    "DIARIO" -> {
                        val cal = Calendar.getInstance()
                        cal.timeInMillis = colonia.recordatorioProximaFecha ?: System.currentTimeMillis()
                        cal.add(Calendar.DAY_OF_YEAR, 1)
                        nuevaFecha = cal.timeInMillis
                    }
                    "CADA_X_DIAS" -> {
                        val dias = colonia.recordatorioIntervalo ?: 1
                        val cal = Calendar.getInstance()
                        cal.timeInMillis = colonia.recordatorioProximaFecha ?: System.currentTimeMillis()
                        cal.add(Calendar.DAY_OF_YEAR, dias)
                        nuevaFecha = cal.timeInMillis
                    }
                    "UNICA_VEZ" -> nuevaFecha = null
                }

                // A tipo outside the three known values, null included, also takes this branch
                // with nuevaFecha still null: the date is cleared, the tipo is kept and nothing is
                // scheduled.
                if (colonia.recordatorioTipo != "UNICA_VEZ") {
                    val actualizada = colonia.copy(recordatorioProximaFecha = nuevaFecha)
                    coloniaDao.actualizar(actualizada)
                    if (nuevaFecha != null) AlarmScheduler.schedule(context, actualizada)
                } else if (colonia.recordatorioTipo == "UNICA_VEZ") {
                    // Recordatorio de una sola vez ya disparado: se borran sus datos
                    coloniaDao.actualizar(
                        colonia.copy(
                            recordatorioProximaFecha = null,
                            recordatorioTipo = null,
                            recordatorioIntervalo = null,
                            recordatorioHora = null
                        )
                    )
                }

            } finally {
                pendingResult.finish()
            }
        }
    }

    private fun handleTareaNotification(
        context: Context,
        intent: Intent,
        notificationManager: NotificationManager,
        channelId: String,
        pendingResult: PendingResult
    ) {
        val tareaId = intent.getIntExtra("EXTRA_TAREA_ID", -1)
        if (tareaId == -1) return

        val tareaTexto = intent.getStringExtra("EXTRA_TAREA_TEXTO") ?: "una tarea"

        val tapIntent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra("NAVIGATE_TO_TAREAS", true)
        }
        // Tapping opens MainActivity at the task list; the "tarea_" prefix keeps these keys apart
        // from the colonia keys.
        val tapPendingIntent = PendingIntent.getActivity(context, "tarea_$tareaId".hashCode(), tapIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle("Recordatorio de Tarea")
            .setContentText(tareaTexto)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setContentIntent(tapPendingIntent)
            .setSound(soundUri)
            .setVibrate(longArrayOf(0, 500, 250, 500))
            .build()

        notificationManager.notify("tarea_$tareaId".hashCode(), notification)

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val db = (context.applicationContext as ColoniasApplication).database
                // Tarea queries live on the same DAO as colonias, and the tarea is looked up by id
                // among every row that exportarTareas returns.
                val tareaDao = db.coloniaDao()
                // A deleted tarea ends here; the finally block still releases the broadcast.
                val tarea = tareaDao.exportarTareas().find { it.id == tareaId } ?: return@launch

                // Same rule as for a colonia: a repeating reminder moves from its stored date by one
                // day (DIARIO) or by its interval (CADA_X_DIAS, 1 when none) and is scheduled again.
                val dias = when (tarea.recordatorioTipo) {
                    "DIARIO" -> 1
                    "CADA_X_DIAS" -> tarea.recordatorioIntervalo ?: 1
                    else -> null
                }
                // Unlike the colonia path, any tipo other than DIARIO or CADA_X_DIAS, null
                // included, reaches the else branch and has all its reminder fields cleared.
                if (dias != null) {
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = tarea.recordatorioProximaFecha ?: System.currentTimeMillis()
                    cal.add(Calendar.DAY_OF_YEAR, dias)
                    val actualizada = tarea.copy(recordatorioProximaFecha = cal.timeInMillis)
                    tareaDao.actualizarTarea(actualizada)
                    // Scheduling comes after the write, so the alarm and the stored date agree;
                    // for example, DIARIO moves day 10 to day 11.
                    AlarmScheduler.schedule(context, actualizada)
                } else {
                    // Recordatorio de una sola vez (UNICA_VEZ) ya disparado: se borran sus datos
                    tareaDao.actualizarTarea(
                        tarea.copy(
                            recordatorioProximaFecha = null,
                            recordatorioTipo = null,
                            recordatorioIntervalo = null,
                            recordatorioHora = null
                        )
                    )
                }
            } finally {
                pendingResult.finish()
            }
        }
    }
}
