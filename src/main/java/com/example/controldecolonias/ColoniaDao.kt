package com.example.controldecolonias

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ColoniaDao {
    // --- COLONIAS
    // Ordena por estado (Enfermo primero) y luego por número de nido
    // Filtramos para que no traiga las colonias borradas
    @Query("SELECT * FROM colonias WHERE isDeleted = 0 ORDER BY CASE WHEN estaMuerta = 1 THEN 1 WHEN hayEnfermedad = 1 THEN 0 ELSE 2 END ASC, numeroNido ASC")
    fun obtenerTodasLasColonias(): Flow<List<Colonia>>

    @Transaction
    @Query("SELECT * FROM colonias WHERE id = :id AND isDeleted = 0")
    fun obtenerColoniaFullDetail(id: String): Flow<ColoniaFullDetail?>

    /**
     * REPLACE deletes any row with the same primary key and inserts the new one instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertar(colonia: Colonia)

    @Update
    suspend fun actualizar(colonia: Colonia)

    /**
     * Unlike the other colonia reads, this one also returns rows with isDeleted = 1.
     */
    @Query("SELECT * FROM colonias WHERE id = :id")
    suspend fun obtenerColoniaPorIdSync(id: String): Colonia?

    @Delete
    suspend fun borrar(colonia: Colonia)

    // PARA LIMPIEZAS INTERNAS: Útil si alguna función necesita destruir todo sin dejar huella
    @Query("DELETE FROM colonias")
    suspend fun borrarTodasLasColonias()

    // --- NIDOS
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarNido(nido: Nido)

    @Delete
    suspend fun borrarNido(nido: Nido)

    @Query("SELECT * FROM nidos ORDER BY numeroCalculado ASC")
    fun obtenerTodosLosNidos(): Flow<List<Nido>>
    /**
     * Emits null while no nido has this id.
     */
    @Query("SELECT * FROM nidos WHERE id = :id")
    fun obtenerNidoPorId(id: String): Flow<Nido?>
    @Query("DELETE FROM nidos")
    suspend fun borrarTodosLosNidos()

    // --- NOTAS
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarNota(nota: Nota)

    @Update
    suspend fun actualizarNota(nota: Nota)

    @Delete
    suspend fun borrarNota(nota: Nota)

    @Query("DELETE FROM notas")
    suspend fun borrarTodasLasNotas()

    // --- FOTOS ---
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarFoto(foto: Foto)

    @Delete
    suspend fun borrarFoto(foto: Foto)

    @Query("DELETE FROM fotos")
    suspend fun borrarTodasLasFotos()

    // --- ALIMENTACION
    @Query("SELECT * FROM alimentacion WHERE coloniaId = :coloniaId ORDER BY fechaTimestamp DESC")
    fun obtenerAlimentacionPorColoniaId(coloniaId: String): Flow<List<Alimentacion>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarAlimentacion(registro: Alimentacion)

    @Query("DELETE FROM alimentacion")
    suspend fun borrarTodaLaAlimentacion()

    @Update
    suspend fun actualizarAlimentacion(registro: Alimentacion)

    @Delete
    suspend fun borrarAlimentacion(registro: Alimentacion)

    // --- FUNCIONES PARA LA PORTADA (HOME) ---
    // Indicado para contar cuántas colonias tienes en total
    @Query("SELECT COUNT(*) FROM colonias WHERE isDeleted = 0")
    fun contarColonias(): Flow<Int>

    // Cuenta cuántas están enfermas o muertas
    @Query("SELECT COUNT(*) FROM colonias WHERE isDeleted = 0 AND (hayEnfermedad = 1 OR estaMuerta = 1)")
    fun contarColoniasEnfermas(): Flow<Int>
    /**
     * Counts every nido, with no isDeleted filter.
     */
    @Query("SELECT COUNT(*) FROM nidos")
    fun contarNidos(): Flow<Int>

    // --- TAREAS ---
    @Query("SELECT * FROM tareas ORDER BY fechaTimestamp ASC")
    fun obtenerTodasLasTareas(): Flow<List<Tarea>>

    /**
     * Returns the rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarTarea(tarea: Tarea): Long

    @Update
    suspend fun actualizarTarea(tarea: Tarea)

    @Delete
    suspend fun borrarTarea(tarea: Tarea)

    @Query("DELETE FROM tareas")
    suspend fun borrarTodasLasTareas()

    // --- FUNCIONES PARA BACKUP/RESTAURAR DISTRIBUIDAS ---

    @Query("SELECT * FROM colonias")
    suspend fun exportarColonias(): List<Colonia>

    @Query("SELECT * FROM nidos")
    suspend fun exportarNidos(): List<Nido>
    @Query("SELECT * FROM notas")
    suspend fun exportarNotas(): List<Nota>

    @Query("SELECT * FROM fotos")
    suspend fun exportarFotos(): List<Foto>

    @Query("SELECT * FROM alimentacion")
    suspend fun exportarAlimentacion(): List<Alimentacion>

    @Query("SELECT * FROM tareas")
    suspend fun exportarTareas(): List<Tarea>

    // --- EXPORTACIÓN POR COLONIA ---
    @Query("SELECT * FROM alimentacion WHERE coloniaId = :coloniaId")
    suspend fun exportarAlimentacionDeColonia(coloniaId: String): List<Alimentacion>

    @Query("SELECT * FROM notas WHERE coloniaId = :coloniaId")
    suspend fun exportarNotasDeColonia(coloniaId: String): List<Nota>

    /**
     * La función principal de restauración.
     * Primero limpia TODO y luego inserta la lista limpia.
     */
    @Transaction
    suspend fun importarBackup(backup: BackupData) {
        // 1. Limpieza TOTAL previa (Vaciamos para evitar duplicados)
        borrarTodaLaAlimentacion()
        // All deletes and inserts below run in one transaction, so an exception in any insert
        // rolls back the deletes too and the previous data stays.
        borrarTodasLasNotas()
        borrarTodasLasFotos()
        // Colonias are emptied only after the tables that point to them through coloniaId.
        borrarTodasLasColonias()
        borrarTodosLosNidos()
        borrarTodasLasTareas()

        // 2. Inserción de datos en orden de dependencia (Colonias antes que sus hijos)
        backup.colonias.forEach { insertar(it) }
        // Every insert uses REPLACE, so a later backup row with the same id overwrites an earlier
        // one. An empty list leaves that table empty.
        backup.nidos.forEach { insertarNido(it) }
        backup.notas.forEach { insertarNota(it) }
        backup.alimentacion.forEach { insertarAlimentacion(it) }
        backup.tareas.forEach { insertarTarea(it) }
        backup.fotos.forEach { insertarFoto(it) }
    }

    // --- VALIDACIÓN DE IDS PARA IMPORTACIÓN ---
    @Query("SELECT EXISTS(SELECT 1 FROM colonias WHERE id = :id)")
    suspend fun idExiste(id: String): Boolean
}
