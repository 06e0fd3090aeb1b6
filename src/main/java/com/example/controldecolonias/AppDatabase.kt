package com.example.controldecolonias

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The app's database. Its implementation is the committed AppDatabase_Impl.java, which
 * Room.databaseBuilder finds by name, so this class carries no @Database.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun coloniaDao(): ColoniaDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun obtenerBaseDeDatos(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "colonias_database")
                    .build()
                    .also { INSTANCE = it }
            }
    }
}

/**
 * Only here so that Room generates ColoniaDao_Impl, which AppDatabase_Impl creates; the schema is
 * the committed one (version 9).
 */
@Database(
    entities = [Colonia::class, Nota::class, Nido::class, Alimentacion::class, Tarea::class, Foto::class],
    version = 9,
    exportSchema = false
)
internal abstract class AppDatabaseSchema : RoomDatabase() {
    abstract fun coloniaDao(): ColoniaDao
}
