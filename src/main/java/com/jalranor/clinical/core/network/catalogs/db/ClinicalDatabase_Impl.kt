/*
 * Room database over two catalog tables, radiology_catalog and laboratory_catalog, each keyed by a
 * text code. Room drives the open through the delegate from createOpenDelegate. On a fresh file,
 * createAllTables builds the tables and records the identity hash. On each later open,
 * onValidateSchema compares the live tables with the expected columns, and onOpen starts the
 * invalidation tracker for both tables. The two DAOs are built lazily against this instance and
 * then reused.
 */
package com.jalranor.clinical.core.network.catalogs.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ClinicalDatabase_Impl : ClinicalDatabase() {
  /**
   * Built on first access and shared afterwards, so every caller of radiologyCatalogDao gets one
   * instance; Kotlin's lazy is synchronized by default, so concurrent first calls still create
   * only one object.
   */
  private val radiologyCatalogDaoLazy: Lazy<RadiologyCatalogDao> = lazy {
    RadiologyCatalogDao_Impl(this)
  }

  private val laboratoryCatalogDaoLazy: Lazy<LaboratoryCatalogDao> = lazy {
    LaboratoryCatalogDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 and the two hashes are checked against the hash stored in room_master_table on
    // open. Changing the schema without changing these and adding a migration makes the open fail.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "aff8e3790e694d7df0df907d8f73861b", "abb1a2db54ab802b9efb279c2c058afe") {
      // Runs only when the database file is new; the room_master_table row with id 42 holds the
      // identity hash that later opens compare against, so it must match the first hash passed to
      // the delegate.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `radiology_catalog` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `category` TEXT, `modalityCode` TEXT, `bodyRegion` TEXT, `contrastRequired` INTEGER NOT NULL, `estimatedDurationMin` INTEGER, `priorityOptions` TEXT NOT NULL, `commonIndications` TEXT, `notes` TEXT, PRIMARY KEY(`code`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `laboratory_catalog` (`code` TEXT NOT NULL, `name` TEXT NOT NULL, `category` TEXT, `abbreviation` TEXT, `specimenType` TEXT, `tubeContainer` TEXT, `tat` TEXT, `fastingRequired` INTEGER NOT NULL, `priorityOptions` TEXT NOT NULL, `commonIndications` TEXT, `notes` TEXT, PRIMARY KEY(`code`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aff8e3790e694d7df0df907d8f73861b')")
      }

      // Removes only the two catalog tables and leaves room_master_table in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `radiology_catalog`")
        connection.execSQL("DROP TABLE IF EXISTS `laboratory_catalog`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Must run on every open so the tracker is wired to this connection before any query
        // observes changes to the two tables.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before migration steps; the schema declares no full-text tables, as the empty
        // shadow table map shows.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table and compares it with what read() finds in the
      // open database. Radiology is checked first, and its mismatch returns at once, so a broken
      // laboratory table is only reported once radiology matches.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsRadiologyCatalog: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, type, notNull, primary key position (1 for code, 0 for every other
        // column), default value (none) and createdFrom.
        _columnsRadiologyCatalog.put("code", Column("code", "TEXT", true, 1, null, 1))
        _columnsRadiologyCatalog.put("name", Column("name", "TEXT", true, 0, null, 1))
        _columnsRadiologyCatalog.put("category", Column("category", "TEXT", false, 0, null, 1))
        _columnsRadiologyCatalog.put("modalityCode", Column("modalityCode", "TEXT", false, 0, null,
            1))
        _columnsRadiologyCatalog.put("bodyRegion", Column("bodyRegion", "TEXT", false, 0, null, 1))
        _columnsRadiologyCatalog.put("contrastRequired", Column("contrastRequired", "INTEGER", true,
            0, null, 1))
        _columnsRadiologyCatalog.put("estimatedDurationMin", Column("estimatedDurationMin",
            "INTEGER", false, 0, null, 1))
        _columnsRadiologyCatalog.put("priorityOptions", Column("priorityOptions", "TEXT", true, 0,
            null, 1))
        _columnsRadiologyCatalog.put("commonIndications", Column("commonIndications", "TEXT", false,
            0, null, 1))
        _columnsRadiologyCatalog.put("notes", Column("notes", "TEXT", false, 0, null, 1))
        // Empty sets mean any foreign key or index found on the live table makes the comparison
        // fail.
        val _foreignKeysRadiologyCatalog: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesRadiologyCatalog: MutableSet<Index> = mutableSetOf()
        val _infoRadiologyCatalog: TableInfo = TableInfo("radiology_catalog", _columnsRadiologyCatalog,
            _foreignKeysRadiologyCatalog, _indicesRadiologyCatalog)
        val _existingRadiologyCatalog: TableInfo = read(connection, "radiology_catalog")
        // Any difference in column name, type, nullability or key position fails. For example, a
        // live name column without NOT NULL differs from the expected notNull of true, and the
        // message then lists both shapes.
        if (!_infoRadiologyCatalog.equals(_existingRadiologyCatalog)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |radiology_catalog(com.jalranor.clinical.core.network.catalogs.db.RadiologyCatalogEntity).
              | Expected:
              |""".trimMargin() + _infoRadiologyCatalog + """
              |
              | Found:
              |""".trimMargin() + _existingRadiologyCatalog)
        }
        val _columnsLaboratoryCatalog: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLaboratoryCatalog.put("code", Column("code", "TEXT", true, 1, null, 1))
        _columnsLaboratoryCatalog.put("name", Column("name", "TEXT", true, 0, null, 1))
        _columnsLaboratoryCatalog.put("category", Column("category", "TEXT", false, 0, null, 1))
        _columnsLaboratoryCatalog.put("abbreviation", Column("abbreviation", "TEXT", false, 0, null,
            1))
        _columnsLaboratoryCatalog.put("specimenType", Column("specimenType", "TEXT", false, 0, null,
            1))
        _columnsLaboratoryCatalog.put("tubeContainer", Column("tubeContainer", "TEXT", false, 0,
            null, 1))
        _columnsLaboratoryCatalog.put("tat", Column("tat", "TEXT", false, 0, null, 1))
        _columnsLaboratoryCatalog.put("fastingRequired", Column("fastingRequired", "INTEGER", true,
            0, null, 1))
        _columnsLaboratoryCatalog.put("priorityOptions", Column("priorityOptions", "TEXT", true, 0,
            null, 1))
        _columnsLaboratoryCatalog.put("commonIndications", Column("commonIndications", "TEXT", false,
            0, null, 1))
        _columnsLaboratoryCatalog.put("notes", Column("notes", "TEXT", false, 0, null, 1))
        val _foreignKeysLaboratoryCatalog: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesLaboratoryCatalog: MutableSet<Index> = mutableSetOf()
        val _infoLaboratoryCatalog: TableInfo = TableInfo("laboratory_catalog", _columnsLaboratoryCatalog,
            _foreignKeysLaboratoryCatalog, _indicesLaboratoryCatalog)
        val _existingLaboratoryCatalog: TableInfo = read(connection, "laboratory_catalog")
        if (!_infoLaboratoryCatalog.equals(_existingLaboratoryCatalog)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |laboratory_catalog(com.jalranor.clinical.core.network.catalogs.db.LaboratoryCatalogEntity).
              | Expected:
              |""".trimMargin() + _infoLaboratoryCatalog + """
              |
              | Found:
              |""".trimMargin() + _existingLaboratoryCatalog)
        }
        // Reached only when both tables match exactly.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No shadow tables and no views, so invalidation covers only the two named tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "radiology_catalog",
        "laboratory_catalog")
  }

  public override fun clearAllTables() {
    // The false flag fits the schema, which has no foreign keys in either table, matching the
    // empty foreign key sets in validation.
    super.performClear(false, "radiology_catalog", "laboratory_catalog")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, so Room can check
   * that the converters supplied when the database is built cover them.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(RadiologyCatalogDao::class, RadiologyCatalogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LaboratoryCatalogDao::class, LaboratoryCatalogDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are declared, so the set stays empty.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    // Empty, so any future schema version needs a manual Migration supplied to the builder.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun radiologyCatalogDao(): RadiologyCatalogDao = radiologyCatalogDaoLazy.value

  /**
   * Returns the same lazily built instance on every call.
   */
  public override fun laboratoryCatalogDao(): LaboratoryCatalogDao = laboratoryCatalogDaoLazy.value
}
