/*
 * Tests reminders for colonias and tareas from the UI through the database to AlarmManager and
 * back. The reminder dialog writes recordatorioTipo, recordatorioIntervalo and
 * recordatorioProximaFecha, and AlarmScheduler sets one alarm per item, checked through
 * ShadowAlarmManager. Firing an alarm runs AlarmReceiver, which posts a notification and then
 * moves a repeating reminder on or clears a one-time one. Every test starts with no tareas, and
 * the colonias a test inserts are deleted at its end because the database outlives the activity.
 */
package com.example.controldecolonias

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.IntentFilter
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.controldecolonias.util.AlarmScheduler
import com.example.controldecolonias.util.formatearTimestamp
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class RecordatoriosTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val app get() = rule.activity.application as ColoniasApplication
    private val dao get() = app.database.coloniaDao()
    private val alarmas get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * This is now plus one day in milliseconds, taken once per test instance, since JUnit creates
     * a new instance for every test.
     */
    private val manana = System.currentTimeMillis() + 86_400_000L

    /**
     * The suspend condition runs in runBlocking on each poll of waitUntil, for up to 10 s.
     */
    private fun esperar(cond: suspend () -> Boolean) = rule.waitUntil(10_000) { runBlocking { cond() } }
    private fun colonia(id: String) = runBlocking { dao.obtenerColoniaPorIdSync(id) }
    private fun tareas() = runBlocking { dao.exportarTareas() }
    /**
     * This adds calendar days in the default time zone, not multiples of 86_400_000 ms. So a
     * daylight saving change keeps the clock time that the asserted next dates are compared with.
     */
    private fun mas(fecha: Long, dias: Int) =
        Calendar.getInstance().apply { timeInMillis = fecha; add(Calendar.DAY_OF_YEAR, dias) }.timeInMillis
    private fun pulsar(texto: String) { rule.onNodeWithText(texto).performClick() }

    // The database outlives a test: start each one with no tareas.
    @Before
    fun limpiar() = runBlocking { dao.borrarTodasLasTareas() }

    @Test
    fun recordatorioDeColoniaDesdeElDetalleProgramaYCancelaLaAlarma() {
        // With exact alarms allowed, the alarm below must be set with WINDOW_EXACT.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        runBlocking { dao.insertar(Colonia("R1", "Reina Roja", "Lasius niger", 0L)) }
        pulsar("Colonias")
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Reina Roja")).fetchSemanticsNodes().isNotEmpty() }
        pulsar("Reina Roja")
        rule.onNodeWithContentDescription("Recordatorio").performClick()
        pulsar("Cada X días")
        rule.onNode(hasSetTextAction() and hasText("Cada cuántos días")).performTextInput("3")
        pulsar("Aceptar")
        // The choice is saved asynchronously, so the test waits for the tipo before reading the
        // other fields.
        esperar { colonia("R1")?.recordatorioTipo == "CADA_X_DIAS" }
        val c = colonia("R1")!!
        assertEquals(3, c.recordatorioIntervalo)
        assertTrue(c.recordatorioProximaFecha!! > System.currentTimeMillis())
        // There is exactly one RTC_WAKEUP alarm, set at the stored next date.
        val alarma = alarmas.scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarma.type)
        assertEquals(c.recordatorioProximaFecha, alarma.triggerAtMs)
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarma.windowLengthMs)
        val pi = shadowOf(alarma.operation)
        // The request code is derived from the colonia id, and the extras carry the id and nombre
        // that the receiver needs.
        assertEquals("colonia_R1".hashCode(), pi.requestCode)
        assertEquals("R1", pi.savedIntent.getStringExtra("EXTRA_COLONIA_ID"))
        assertEquals("Reina Roja", pi.savedIntent.getStringExtra("EXTRA_COLONIA_NOMBRE"))

        // Removing the reminder must clear the tipo and the next date and cancel the alarm.
        rule.onNodeWithContentDescription("Recordatorio").performClick()
        pulsar("Quitar recordatorio")
        esperar { colonia("R1")?.recordatorioTipo == null }
        assertEquals(null, colonia("R1")!!.recordatorioProximaFecha)
        assertTrue(alarmas.scheduledAlarms.isEmpty())
        // The colonia is deleted, since @Before only clears tareas.
        runBlocking { dao.borrar(colonia("R1")!!) }
    }

    // Without the exact-alarm permission the alarms are set inexact. Robolectric delivers an
    // explicit broadcast only to a registered receiver of that class, so one stands for the
    // manifest's; each alarm then fires through AlarmReceiver as the system delivers it.
    @Test
    fun alarmaNotificaYMueveOBorraElRecordatorioSegunSuTipo() {
        // There is one colonia per reminder type. recordatorioHora counts minutes since midnight
        // (hour * 60 + minute, as the last test shows), so 540 is 09:00. The tareas below use
        // interval 2 and a one-time reminder at 60.
        val colonias = listOf(
            Colonia("RD", "Diaria", "x", 0L, recordatorioTipo = "DIARIO", recordatorioHora = 540, recordatorioProximaFecha = manana),
            Colonia("RX", "Trienal", "x", 0L, recordatorioTipo = "CADA_X_DIAS", recordatorioIntervalo = 3, recordatorioProximaFecha = manana),
            Colonia("RU", "Unica", "x", 0L, recordatorioTipo = "UNICA_VEZ", recordatorioHora = 540, recordatorioProximaFecha = manana)
        )
        val tareasSembradas = listOf(
            Tarea(71, "Regar", null, recordatorioTipo = "CADA_X_DIAS", recordatorioIntervalo = 2, recordatorioProximaFecha = manana),
            Tarea(72, "Comprar miel", null, recordatorioTipo = "UNICA_VEZ", recordatorioHora = 60, recordatorioProximaFecha = manana)
        )
        runBlocking { colonias.forEach { dao.insertar(it) }; tareasSembradas.forEach { dao.insertarTarea(it) } }
        // Scheduled directly, without the UI: three colonias plus two tareas give the five alarms.
        colonias.forEach { AlarmScheduler.schedule(app, it) }
        tareasSembradas.forEach { AlarmScheduler.schedule(app, it) }
        assertEquals(5, alarmas.scheduledAlarms.size)
        app.registerReceiver(AlarmReceiver(), IntentFilter(), Context.RECEIVER_NOT_EXPORTED)
        // The list is copied first, because firing an alarm reschedules and so changes
        // scheduledAlarms during the loop.
        alarmas.scheduledAlarms.toList().forEach { alarmas.fireAlarm(it) }
        ShadowLooper.idleMainLooper()

        esperar { colonia("RU")?.recordatorioTipo == null && tareas().single { it.id == 72 }.recordatorioTipo == null }
        // The next dates grow from the old next date, manana, and not from now: daily by 1 day,
        // CADA_X_DIAS by its interval of 3 or 2.
        esperar { colonia("RD")?.recordatorioProximaFecha == mas(manana, 1) }
        assertEquals(mas(manana, 3), colonia("RX")!!.recordatorioProximaFecha)
        assertEquals(mas(manana, 2), tareas().single { it.id == 71 }.recordatorioProximaFecha)
        // A one-time reminder that has fired clears the next date, the hour and the interval, not
        // just the tipo.
        colonia("RU")!!.run { assertEquals(listOf(null, null, null), listOf(recordatorioProximaFecha, recordatorioHora, recordatorioIntervalo)) }
        tareas().single { it.id == 72 }.run { assertEquals(listOf(null, null), listOf(recordatorioProximaFecha, recordatorioHora)) }
        // The repeating ones are scheduled again at their next date.
        assertEquals(setOf(mas(manana, 1), mas(manana, 3), mas(manana, 2)), alarmas.scheduledAlarms.map { it.triggerAtMs }.toSet())

        // Every fired alarm posts one notification, five in all. A colonia's text quotes its
        // nombre and a tarea's text is the tarea's own text.
        val textos = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }
        assertTrue(textos.toString(), textos.containsAll(listOf("¡Es hora de revisar a 'Diaria'!", "Regar", "Comprar miel")))
        assertEquals(5, textos.size)
        runBlocking { colonias.forEach { dao.borrar(it) } }
    }

    @Test
    fun pantallaTareasAnadeEditaCompletaYBorra() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        pulsar("Tareas")
        // substring is needed because the empty-list message has more text around these words.
        rule.onNodeWithText("No hay tareas pendientes", substring = true).assertExists()
        rule.onNodeWithContentDescription("Añadir tarea").performClick()
        // Saving with no description shows a toast and keeps the dialog open, so its text field is
        // still there to type into.
        pulsar("Guardar")
        assertEquals("La descripción no puede estar vacía", ShadowToast.getTextOfLatestToast())
        rule.onNode(hasSetTextAction()).performTextInput("Alimentar reinas")
        // The time first (today's date appears), then the date, which keeps the picked time.
        pulsar("Elegir hora")
        (ShadowDialog.getLatestDialog() as TimePickerDialog).run { updateTime(9, 30); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        pulsar(formatearTimestamp(System.currentTimeMillis(), "dd/MM/yyyy"))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2030, 0, 15); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        rule.onNodeWithText("15/01/2030").assertExists()
        rule.onNodeWithText("09:30").assertExists()
        pulsar("Añadir recordatorio")
        pulsar("Cada X días")
        rule.onNode(hasSetTextAction() and hasText("Cada cuántos días")).performTextInput("3")
        pulsar("Aceptar")
        pulsar("Guardar")

        esperar { tareas().isNotEmpty() }
        val t = tareas().single()
        assertEquals("Alimentar reinas", t.texto)
        // The deadline combines the picked date with the time picked before it.
        assertEquals("15/01/2030 09:30", formatearTimestamp(t.fechaLimite!!, "dd/MM/yyyy HH:mm"))
        assertEquals("CADA_X_DIAS" to 3, t.recordatorioTipo to t.recordatorioIntervalo)
        val alarma = alarmas.scheduledAlarms.single()
        assertEquals(t.recordatorioProximaFecha, alarma.triggerAtMs)
        // The default of -1 makes a missing EXTRA_TAREA_ID fail the comparison with the tarea's
        // id.
        assertEquals(t.id, shadowOf(alarma.operation).savedIntent.getIntExtra("EXTRA_TAREA_ID", -1))
        assertEquals("Alimentar reinas", shadowOf(alarma.operation).savedIntent.getStringExtra("EXTRA_TAREA_TEXTO"))
        rule.onNodeWithText("Límite: 15/01/2030 09:30").assertExists()

        // The tarea's checkbox is the only toggle in the list.
        rule.onNode(isToggleable()).performClick()
        esperar { tareas().single().completada }
        // The list shows it done before it is opened again, so the edit copies the done tarea.
        rule.waitUntil(10_000) { rule.onAllNodes(isToggleable() and isOn()).fetchSemanticsNodes().isNotEmpty() }

        pulsar("Alimentar reinas")
        rule.onNode(hasSetTextAction()).performTextReplacement("Alimentar obreras")
        pulsar("Guardar")
        esperar { tareas().single().texto == "Alimentar obreras" }
        // Editing the text keeps completada true.
        assertTrue(tareas().single().completada)

        pulsar("Alimentar obreras")
        // Deleting the tarea also cancels its alarm, and the empty message returns.
        pulsar("Eliminar")
        esperar { tareas().isEmpty() }
        assertTrue(alarmas.scheduledAlarms.isEmpty())
        rule.onNodeWithText("No hay tareas pendientes", substring = true).assertExists()
    }

    // "Una vez" needs a future date; "Diario" at an hour starts at that hour's next occurrence.
    @Test
    fun dialogoRechazaFechaPasadaYDiarioEmpiezaEnLaProximaHora() {
        pulsar("Tareas")
        rule.onNodeWithContentDescription("Añadir tarea").performClick()
        rule.onNode(hasSetTextAction()).performTextInput("Revisar nido")
        pulsar("Añadir recordatorio")
        // The reminder's date button shows today's date. Picking 1 January 2020 is in the past, so
        // Aceptar is refused with a toast and the dialog stays open.
        pulsar(formatearTimestamp(System.currentTimeMillis(), "dd/MM/yyyy"))
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run { updateDate(2020, 0, 1); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        pulsar("Aceptar")
        assertEquals("Elige una fecha y hora futuras", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Configurar recordatorio").assertExists()

        pulsar("Diario")
        // The time is taken before Aceptar, so the computed next date must be later than it and at
        // most one calendar day ahead.
        val ahora = System.currentTimeMillis()
        pulsar("Aceptar")
        pulsar("Guardar")
        esperar { tareas().isNotEmpty() }
        val t = tareas().single()
        assertEquals("DIARIO", t.recordatorioTipo)
        val fecha = t.recordatorioProximaFecha!!
        assertTrue(fecha > ahora && fecha <= mas(ahora, 1))
        val c = Calendar.getInstance().apply { timeInMillis = fecha }
        // The next date's local time, as minutes since midnight, must equal the stored hour.
        assertEquals(t.recordatorioHora, c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE))
    }
}
