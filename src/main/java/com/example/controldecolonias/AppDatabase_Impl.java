/*
 * Opens the colony app's SQLite database through Room, with six tables: colonies, plus notes,
 * nests, feedings, tasks and photos. The open-helper callback creates those tables on a fresh file
 * and checks on every open that the tables on disk match the expected schema, one table at a time.
 * It also turns on foreign-key enforcement for each connection as it opens. The same six table
 * names go to an invalidation tracker so observers hear about writes, clearAllTables empties them
 * in one transaction, and coloniaDao hands out one lazily built DAO. The version number, the
 * identity hash and the table definitions must be changed together, or opening an existing file
 * fails validation.
 */
package com.example.controldecolonias;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so that a thread reading it outside the lock in coloniaDao sees either null or a
  // fully constructed DAO, never a partly built one.
  private volatile ColoniaDao _coloniaDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Schema version 9 is what RoomOpenHelper compares against the file's stored version to choose
    // between creating, migrating or simply opening. The first hash string passed at the end must
    // equal the identity hash that createAllTables writes into room_master_table, or an existing
    // file is rejected.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Colonies use a TEXT primary key, so callers supply the id. Location, temperature,
        // climate and the four reminder columns allow NULL; every other column is NOT NULL, and
        // validation below expects exactly this nullability.
        db.execSQL("CREATE TABLE IF NOT EXISTS `colonias_table` (`id` TEXT NOT NULL, `nombre` TEXT NOT NULL, `especie` TEXT NOT NULL, `fecha` INTEGER NOT NULL, `latitud` REAL, `longitud` REAL, `temperatura` INTEGER, `clima` TEXT, `tieneHuevos` INTEGER NOT NULL, `tieneLarvas` INTEGER NOT NULL, `tienePupas` INTEGER NOT NULL, `tieneObreras` INTEGER NOT NULL, `estaEnferma` INTEGER NOT NULL, `tipoEtiqueta` TEXT NOT NULL, `recordatorioProximaFecha` INTEGER, `recordatorioTipo` TEXT, `recordatorioIntervalo` INTEGER, `recordatorioHora` INTEGER, PRIMARY KEY(`id`))");
        // ON DELETE CASCADE removes a colony's notes when the colony row is deleted. SQLite
        // enforces this only on connections where onOpen has set foreign_keys on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notas_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coloniaId` TEXT NOT NULL, `fecha` INTEGER NOT NULL, `texto` TEXT NOT NULL, FOREIGN KEY(`coloniaId`) REFERENCES `colonias_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing coloniaId lets the cascade, and lookups of notes by colony, find child rows
        // without scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_notas_table_coloniaId` ON `notas_table` (`coloniaId`)");
        // Nests have no foreign key to colonies, so deleting a colony leaves them untouched.
        // Unlike colonies, their latitude and longitude are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `nidos_table` (`id` TEXT NOT NULL, `nombre` TEXT NOT NULL, `especie` TEXT NOT NULL, `fecha` INTEGER NOT NULL, `latitud` REAL NOT NULL, `longitud` REAL NOT NULL, `notas` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Feeding records follow the same pattern as notes: an autoincrement id, a required colony
        // id and a cascade delete from colonias_table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `alimentacion_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coloniaId` TEXT NOT NULL, `fecha` INTEGER NOT NULL, `tipoComida` TEXT NOT NULL, `nota` TEXT NOT NULL, FOREIGN KEY(`coloniaId`) REFERENCES `colonias_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_alimentacion_table_coloniaId` ON `alimentacion_table` (`coloniaId`)");
        // Tasks stand alone, with no colony reference. The deadline and the reminder columns may
        // be NULL, while completada and fechaCreacion must always be set.
        db.execSQL("CREATE TABLE IF NOT EXISTS `tareas_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `texto` TEXT NOT NULL, `fechaLimite` INTEGER, `completada` INTEGER NOT NULL, `fechaCreacion` INTEGER NOT NULL, `recordatorioProximaFecha` INTEGER, `recordatorioTipo` TEXT, `recordatorioIntervalo` INTEGER, `recordatorioHora` INTEGER)");
        // Photo rows hold a uri string and a description tied to a colony, and they cascade away
        // with their colony.
        db.execSQL("CREATE TABLE IF NOT EXISTS `fotos_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coloniaId` TEXT NOT NULL, `uri` TEXT NOT NULL, `descripcion` TEXT NOT NULL, `fecha` INTEGER NOT NULL, FOREIGN KEY(`coloniaId`) REFERENCES `colonias_table`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_fotos_table_coloniaId` ON `fotos_table` (`coloniaId`)");
        // Room reads the single row with id 42 in room_master_table on later opens and compares
        // its identity hash with the one given to RoomOpenHelper. INSERT OR REPLACE keeps that one
        // row current.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4bfaa16d515ce215cad05ddb33d25410')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when the open helper has to rebuild the schema destructively; the tables are
        // dropped here and recreated afterwards by createAllTables.
        db.execSQL("DROP TABLE IF EXISTS `colonias_table`");
        db.execSQL("DROP TABLE IF EXISTS `notas_table`");
        db.execSQL("DROP TABLE IF EXISTS `nidos_table`");
        db.execSQL("DROP TABLE IF EXISTS `alimentacion_table`");
        db.execSQL("DROP TABLE IF EXISTS `tareas_table`");
        db.execSQL("DROP TABLE IF EXISTS `fotos_table`");
        // Reads the callback list into a local before the null check, so the check and the loop
        // see the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Registered callbacks are told that every table has just been dropped and its data
            // lost.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Called once, after the tables are first created in a new file; callbacks then get a chance
      // to seed data.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open connection so the RoomDatabase base class and the DAOs work against it.
        mDatabase = db;
        // SQLite turns foreign-key enforcement off by default on each connection, so it must be
        // set here on every open. Without it the cascade deletes declared above do nothing.
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up change tracking on this connection before any user callback can write, so no
        // write goes unreported to the tracker.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // User onOpen callbacks run last, so they see a connection that already has foreign
            // keys on and tracking in place.
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Clears full-text-search sync triggers before a migration runs. No table in this schema
        // uses full-text search.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // For each of the six tables, builds the expected TableInfo, reads the actual one from the
      // database and compares them. The first mismatch returns a failure whose message names the
      // table and its entity class and prints both the expected and the found definition; the open
      // is then refused.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsColoniasTable = new HashMap<String, TableInfo.Column>(18);
        // Column arguments are the name, the SQL type affinity, notNull, the 1-based position in
        // the primary key (1 for id, 0 for columns outside the key) and the default value (null
        // here).
        _columnsColoniasTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("nombre", new TableInfo.Column("nombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("especie", new TableInfo.Column("especie", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("fecha", new TableInfo.Column("fecha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // notNull is false here because the DDL declares latitud as plain REAL. Setting it true
        // without changing the table would fail every open.
        _columnsColoniasTable.put("latitud", new TableInfo.Column("latitud", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("longitud", new TableInfo.Column("longitud", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("temperatura", new TableInfo.Column("temperatura", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("clima", new TableInfo.Column("clima", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("tieneHuevos", new TableInfo.Column("tieneHuevos", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("tieneLarvas", new TableInfo.Column("tieneLarvas", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("tienePupas", new TableInfo.Column("tienePupas", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("tieneObreras", new TableInfo.Column("tieneObreras", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("estaEnferma", new TableInfo.Column("estaEnferma", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("tipoEtiqueta", new TableInfo.Column("tipoEtiqueta", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("recordatorioProximaFecha", new TableInfo.Column("recordatorioProximaFecha", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("recordatorioTipo", new TableInfo.Column("recordatorioTipo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("recordatorioIntervalo", new TableInfo.Column("recordatorioIntervalo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColoniasTable.put("recordatorioHora", new TableInfo.Column("recordatorioHora", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Colonies declare no foreign keys or indices of their own, so both sets are empty, and
        // equality requires the database to have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysColoniasTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesColoniasTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoColoniasTable = new TableInfo("colonias_table", _columnsColoniasTable, _foreignKeysColoniasTable, _indicesColoniasTable);
        final TableInfo _existingColoniasTable = TableInfo.read(db, "colonias_table");
        if (!_infoColoniasTable.equals(_existingColoniasTable)) {
          return new RoomOpenHelper.ValidationResult(false, "colonias_table(com.example.controldecolonias.Colonia).\n"
                  + " Expected:\n" + _infoColoniasTable + "\n"
                  + " Found:\n" + _existingColoniasTable);
        }
        final HashMap<String, TableInfo.Column> _columnsNotasTable = new HashMap<String, TableInfo.Column>(4);
        _columnsNotasTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotasTable.put("coloniaId", new TableInfo.Column("coloniaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotasTable.put("fecha", new TableInfo.Column("fecha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotasTable.put("texto", new TableInfo.Column("texto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotasTable = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns. They must match the FOREIGN KEY clause in
        // createAllTables word for word.
        _foreignKeysNotasTable.add(new TableInfo.ForeignKey("colonias_table", "CASCADE", "NO ACTION", Arrays.asList("coloniaId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesNotasTable = new HashSet<TableInfo.Index>(1);
        // A non-unique index on one column in ascending order, matching the CREATE INDEX statement
        // above.
        _indicesNotasTable.add(new TableInfo.Index("index_notas_table_coloniaId", false, Arrays.asList("coloniaId"), Arrays.asList("ASC")));
        final TableInfo _infoNotasTable = new TableInfo("notas_table", _columnsNotasTable, _foreignKeysNotasTable, _indicesNotasTable);
        final TableInfo _existingNotasTable = TableInfo.read(db, "notas_table");
        if (!_infoNotasTable.equals(_existingNotasTable)) {
          return new RoomOpenHelper.ValidationResult(false, "notas_table(com.example.controldecolonias.Nota).\n"
                  + " Expected:\n" + _infoNotasTable + "\n"
                  + " Found:\n" + _existingNotasTable);
        }
        final HashMap<String, TableInfo.Column> _columnsNidosTable = new HashMap<String, TableInfo.Column>(7);
        _columnsNidosTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNidosTable.put("nombre", new TableInfo.Column("nombre", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNidosTable.put("especie", new TableInfo.Column("especie", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNidosTable.put("fecha", new TableInfo.Column("fecha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nests require coordinates, so notNull is true here, the reverse of the colony table's
        // latitude.
        _columnsNidosTable.put("latitud", new TableInfo.Column("latitud", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNidosTable.put("longitud", new TableInfo.Column("longitud", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNidosTable.put("notas", new TableInfo.Column("notas", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNidosTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNidosTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNidosTable = new TableInfo("nidos_table", _columnsNidosTable, _foreignKeysNidosTable, _indicesNidosTable);
        final TableInfo _existingNidosTable = TableInfo.read(db, "nidos_table");
        if (!_infoNidosTable.equals(_existingNidosTable)) {
          return new RoomOpenHelper.ValidationResult(false, "nidos_table(com.example.controldecolonias.Nido).\n"
                  + " Expected:\n" + _infoNidosTable + "\n"
                  + " Found:\n" + _existingNidosTable);
        }
        final HashMap<String, TableInfo.Column> _columnsAlimentacionTable = new HashMap<String, TableInfo.Column>(5);
        _columnsAlimentacionTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlimentacionTable.put("coloniaId", new TableInfo.Column("coloniaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlimentacionTable.put("fecha", new TableInfo.Column("fecha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlimentacionTable.put("tipoComida", new TableInfo.Column("tipoComida", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlimentacionTable.put("nota", new TableInfo.Column("nota", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlimentacionTable = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascade key as the notes table; a change to the alimentacion DDL needs a matching
        // change here.
        _foreignKeysAlimentacionTable.add(new TableInfo.ForeignKey("colonias_table", "CASCADE", "NO ACTION", Arrays.asList("coloniaId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAlimentacionTable = new HashSet<TableInfo.Index>(1);
        _indicesAlimentacionTable.add(new TableInfo.Index("index_alimentacion_table_coloniaId", false, Arrays.asList("coloniaId"), Arrays.asList("ASC")));
        final TableInfo _infoAlimentacionTable = new TableInfo("alimentacion_table", _columnsAlimentacionTable, _foreignKeysAlimentacionTable, _indicesAlimentacionTable);
        final TableInfo _existingAlimentacionTable = TableInfo.read(db, "alimentacion_table");
        if (!_infoAlimentacionTable.equals(_existingAlimentacionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "alimentacion_table(com.example.controldecolonias.Alimentacion).\n"
                  + " Expected:\n" + _infoAlimentacionTable + "\n"
                  + " Found:\n" + _existingAlimentacionTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTareasTable = new HashMap<String, TableInfo.Column>(9);
        _columnsTareasTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTareasTable.put("texto", new TableInfo.Column("texto", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The deadline allows NULL, which matches fechaLimite being declared INTEGER without NOT
        // NULL.
        _columnsTareasTable.put("fechaLimite", new TableInfo.Column("fechaLimite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTareasTable.put("completada", new TableInfo.Column("completada", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTareasTable.put("fechaCreacion", new TableInfo.Column("fechaCreacion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTareasTable.put("recordatorioProximaFecha", new TableInfo.Column("recordatorioProximaFecha", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTareasTable.put("recordatorioTipo", new TableInfo.Column("recordatorioTipo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTareasTable.put("recordatorioIntervalo", new TableInfo.Column("recordatorioIntervalo", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTareasTable.put("recordatorioHora", new TableInfo.Column("recordatorioHora", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTareasTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTareasTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTareasTable = new TableInfo("tareas_table", _columnsTareasTable, _foreignKeysTareasTable, _indicesTareasTable);
        final TableInfo _existingTareasTable = TableInfo.read(db, "tareas_table");
        if (!_infoTareasTable.equals(_existingTareasTable)) {
          return new RoomOpenHelper.ValidationResult(false, "tareas_table(com.example.controldecolonias.Tarea).\n"
                  + " Expected:\n" + _infoTareasTable + "\n"
                  + " Found:\n" + _existingTareasTable);
        }
        final HashMap<String, TableInfo.Column> _columnsFotosTable = new HashMap<String, TableInfo.Column>(5);
        _columnsFotosTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFotosTable.put("coloniaId", new TableInfo.Column("coloniaId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFotosTable.put("uri", new TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFotosTable.put("descripcion", new TableInfo.Column("descripcion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFotosTable.put("fecha", new TableInfo.Column("fecha", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFotosTable = new HashSet<TableInfo.ForeignKey>(1);
        // The photo table's foreign key and index mirror those of notes and feedings.
        _foreignKeysFotosTable.add(new TableInfo.ForeignKey("colonias_table", "CASCADE", "NO ACTION", Arrays.asList("coloniaId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesFotosTable = new HashSet<TableInfo.Index>(1);
        _indicesFotosTable.add(new TableInfo.Index("index_fotos_table_coloniaId", false, Arrays.asList("coloniaId"), Arrays.asList("ASC")));
        final TableInfo _infoFotosTable = new TableInfo("fotos_table", _columnsFotosTable, _foreignKeysFotosTable, _indicesFotosTable);
        final TableInfo _existingFotosTable = TableInfo.read(db, "fotos_table");
        if (!_infoFotosTable.equals(_existingFotosTable)) {
          return new RoomOpenHelper.ValidationResult(false, "fotos_table(com.example.controldecolonias.Foto).\n"
                  + " Expected:\n" + _infoFotosTable + "\n"
                  + " Found:\n" + _existingFotosTable);
        }
        // Valid only after all six tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4bfaa16d515ce215cad05ddb33d25410", "f0ccf107acf71597e66505cc1c6bf7ce");
    // The configuration ties the database file name and the callback above to the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The helper comes from whatever factory the Room configuration supplies. The callback methods
    // above run later, when a connection is actually opened.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text-search shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table that observers may watch must be listed here. A table left out would get no
    // change notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "colonias_table","notas_table","nidos_table","alimentacion_table","tareas_table","fotos_table");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because deleting and vacuuming block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks until commit, so deleting colonias_table before its child tables
      // does not fail partway. By the time the transaction commits, every child table is empty
      // too.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `colonias_table`");
      _db.execSQL("DELETE FROM `notas_table`");
      _db.execSQL("DELETE FROM `nidos_table`");
      _db.execSQL("DELETE FROM `alimentacion_table`");
      _db.execSQL("DELETE FROM `tareas_table`");
      _db.execSQL("DELETE FROM `fotos_table`");
      // Marks the transaction for commit only if all six deletes succeed; otherwise endTransaction
      // rolls them back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after an exception, so the transaction is always closed.
      super.endTransaction();
      // A full write-ahead-log checkpoint writes the deletions into the main file before VACUUM
      // shrinks it. The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped if a caller's outer transaction
      // is still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO class to the type converter classes it needs, so Room can check at build time
    // that they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ColoniaDao.class, ColoniaDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns an empty set: no automatic migrations are declared, so no specs are needed.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Also empty, so any schema change between versions has to come from migrations added to the
    // builder or from a destructive rebuild.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ColoniaDao coloniaDao() {
    // Fast path: once the DAO exists, callers get it without locking.
    if (_coloniaDao != null) {
      return _coloniaDao;
    } else {
      synchronized(this) {
        // Checked again inside the lock, because two threads may both have seen null. Only the
        // first creates the DAO, and later callers share that one instance.
        if(_coloniaDao == null) {
          _coloniaDao = new ColoniaDao_Impl(this);
        }
        return _coloniaDao;
      }
    }
  }
}
