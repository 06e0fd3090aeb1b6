/*
 * Room data access for colonias and their related nidos, notas, fotos, alimentacion and tareas
 * tables. Screens observe the Flow queries, which re-emit whenever a table they read changes,
 * while writes and one-shot reads are suspend calls. The export queries return plain lists for
 * building a backup, and importarBackup consumes a BackupData by emptying every table and
 * reinserting its contents within one transaction. The colonia list puts rows with estaEnferma = 1
 * first, because those map to 0 and all others to 2 under ascending order.
 */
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
    // Ordena por estado (Enfermo primero)
    @Query("SELECT * FROM colonias_table ORDER BY CASE WHEN estaEnferma = 1 THEN 0 ELSE 2 END ASC")
    fun obtenerTodasLasColonias(): Flow<List<Colonia>>

    @Transaction
    @Query("SELECT * FROM colonias_table WHERE id = :id")
    fun obtenerColoniaFullDetail(id: String): Flow<ColoniaFullDetail?>

    /**
     * REPLACE makes this an upsert: a colonia with an existing id overwrites the stored row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertar(colonia: Colonia)

    /**
     * Matches by primary key, so a colonia whose id is not stored changes nothing.
     */
    @Update
    suspend fun actualizar(colonia: Colonia)

    /**
     * One-shot read for non-UI code, returning null when the id is absent.
     */
    @Query("SELECT * FROM colonias_table WHERE id = :id")
    suspend fun obtenerColoniaPorIdSync(id: String): Colonia?

    @Delete
    suspend fun borrar(colonia: Colonia)

    // PARA LIMPIEZAS INTERNAS: Útil si alguna función necesita destruir todo sin dejar huella
    @Query("DELETE FROM colonias_table")
    suspend fun borrarTodasLasColonias()

    // --- NIDOS
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarNido(nido: Nido)

    @Delete
    suspend fun borrarNido(nido: Nido)

    @Query("SELECT * FROM nidos_table")
    fun obtenerTodosLosNidos(): Flow<List<Nido>>
    /**
     * Emits null while no nido has this id, and emits again if that row later appears or changes.
     */
    @Query("SELECT * FROM nidos_table WHERE id = :id")
    fun obtenerNidoPorId(id: String): Flow<Nido?>
    @Query("DELETE FROM nidos_table")
    suspend fun borrarTodosLosNidos()

    // --- NOTAS
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarNota(nota: Nota)

    @Update
    suspend fun actualizarNota(nota: Nota)

    @Delete
    suspend fun borrarNota(nota: Nota)

    @Query("DELETE FROM notas_table")
    suspend fun borrarTodasLasNotas()

    // --- FOTOS ---
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarFoto(foto: Foto)

    @Delete
    suspend fun borrarFoto(foto: Foto)

    @Query("DELETE FROM fotos_table")
    suspend fun borrarTodasLasFotos()

    // --- ALIMENTACION
    @Query("SELECT * FROM alimentacion_table WHERE coloniaId = :coloniaId ORDER BY fecha DESC")
    fun obtenerAlimentacionPorColoniaId(coloniaId: String): Flow<List<Alimentacion>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarAlimentacion(registro: Alimentacion)

    @Query("DELETE FROM alimentacion_table")
    suspend fun borrarTodaLaAlimentacion()

    @Update
    suspend fun actualizarAlimentacion(registro: Alimentacion)

    @Delete
    suspend fun borrarAlimentacion(registro: Alimentacion)

    // --- FUNCIONES PARA LA PORTADA (HOME) ---
    // Indicado para contar cuántas colonias tienes en total
    @Query("SELECT COUNT(*) FROM colonias_table")
    fun contarColonias(): Flow<Int>

    // Cuenta cuántas están enfermas
    @Query("SELECT COUNT(*) FROM colonias_table WHERE (estaEnferma = 1)")
    fun contarColoniasEnfermas(): Flow<Int>
    /**
     * Counts every nido.
     */
    @Query("SELECT COUNT(*) FROM nidos_table")
    fun contarNidos(): Flow<Int>

    // --- TAREAS ---
    @Query("SELECT * FROM tareas_table ORDER BY fechaLimite ASC")
    fun obtenerTodasLasTareas(): Flow<List<Tarea>>

    /**
     * Returns the SQLite row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertarTarea(tarea: Tarea): Long

    @Update
    suspend fun actualizarTarea(tarea: Tarea)

    @Delete
    suspend fun borrarTarea(tarea: Tarea)

    @Query("DELETE FROM tareas_table")
    suspend fun borrarTodasLasTareas()

    // --- FUNCIONES PARA BACKUP/RESTAURAR DISTRIBUIDAS ---

    @Query("SELECT * FROM colonias_table")
    suspend fun exportarColonias(): List<Colonia>

    /**
     * The export queries are unordered snapshots taken at call time and do not observe later
     * changes.
     */
    @Query("SELECT * FROM nidos_table")
    suspend fun exportarNidos(): List<Nido>
    @Query("SELECT * FROM notas_table")
    suspend fun exportarNotas(): List<Nota>

    @Query("SELECT * FROM fotos_table")
    suspend fun exportarFotos(): List<Foto>

    @Query("SELECT * FROM alimentacion_table")
    suspend fun exportarAlimentacion(): List<Alimentacion>

    @Query("SELECT * FROM tareas_table")
    suspend fun exportarTareas(): List<Tarea>

    // --- EXPORTACIÓN POR COLONIA ---
    @Query("SELECT * FROM alimentacion_table WHERE coloniaId = :coloniaId")
    suspend fun exportarAlimentacionDeColonia(coloniaId: String): List<Alimentacion>

    /**
     * Returns an empty list when the colonia has no notas.
     */
    @Query("SELECT * FROM notas_table WHERE coloniaId = :coloniaId")
    suspend fun exportarNotasDeColonia(coloniaId: String): List<Nota>

    /**
     * La función principal de restauración.
     * Primero limpia TODO y luego inserta la lista limpia.
     */
    @Transaction
    suspend fun importarBackup(backup: BackupData) {
        // 1. Limpieza TOTAL previa (Vaciamos para evitar duplicados)
        borrarTodaLaAlimentacion()
        borrarTodasLasNotas()
        borrarTodasLasFotos()
        // Colonias are emptied after alimentacion, notas and fotos, the tables whose rows point to
        // them through coloniaId.
        borrarTodasLasColonias()
        borrarTodosLosNidos()
        // Tareas are cleared as well, so any tarea absent from the backup is lost after import.
        borrarTodasLasTareas()

        // 2. Inserción de datos en orden de dependencia (Colonias antes que sus hijos)
        backup.colonias.forEach { insertar(it) }
        // Within each list, REPLACE keeps only the last entry for a repeated id. If any insert
        // throws, the transaction rolls back everything, the deletes included, and the previous
        // data stays.
        backup.nidos.forEach { insertarNido(it) }
        backup.notas.forEach { insertarNota(it) }
        backup.alimentacion.forEach { insertarAlimentacion(it) }
        backup.tareas.forEach { insertarTarea(it) }
        backup.fotos.forEach { insertarFoto(it) }
    }

    // --- VALIDACIÓN DE IDS PARA IMPORTACIÓN ---
    @Query("SELECT EXISTS(SELECT 1 FROM colonias_table WHERE id = :id)")
    suspend fun idExiste(id: String): Boolean
}
