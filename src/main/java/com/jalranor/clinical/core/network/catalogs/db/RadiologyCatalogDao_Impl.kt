/*
 * Stores and reads radiology catalog rows in the radiology_catalog table through Room's SQLite
 * driver API, mapping each row to and from RadiologyCatalogEntity. Writes go through one insert
 * adapter built in init, whose bind step fills ten placeholders in the same column order as the
 * INSERT text. insertAll and deleteAll run on a writable connection inside a transaction. Reads
 * use a read-only connection: they prepare a statement, look up column positions by name, step
 * through the rows to build results, and close the statement in a finally block. Nullable text and
 * integer columns become SQL NULL and back, and the Boolean flag is stored as 0 or 1.
 */
package com.jalranor.clinical.core.network.catalogs.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("ConvertToStringTemplate", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName")
public class RadiologyCatalogDao_Impl(
  __db: RoomDatabase,
) : RadiologyCatalogDao {
  /**
   * Database handle shared by every method; each call gets its connection from it through
   * performSuspending.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused by every insertAll call, so the SQL text and the binding logic live in
   * one place.
   */
  private val __insertAdapterOfRadiologyCatalogEntity: EntityInsertAdapter<RadiologyCatalogEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfRadiologyCatalogEntity = object : EntityInsertAdapter<RadiologyCatalogEntity>() {
      // OR REPLACE means a row whose code already exists is overwritten instead of raising a
      // constraint error, so loading the same codes again acts as an upsert keyed on code.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `radiology_catalog` (`code`,`name`,`category`,`modalityCode`,`bodyRegion`,`contrastRequired`,`estimatedDurationMin`,`priorityOptions`,`commonIndications`,`notes`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Placeholder indexes are 1-based and must match the column list in the query above; moving
      // a column there without renumbering here would store values under the wrong columns.
      protected override fun bind(statement: SQLiteStatement, entity: RadiologyCatalogEntity) {
        statement.bindText(1, entity.code)
        statement.bindText(2, entity.name)
        // Each nullable field is checked first because bindText takes a non-null String; a null
        // value is bound as SQL NULL instead.
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCategory)
        }
        val _tmpModalityCode: String? = entity.modalityCode
        if (_tmpModalityCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpModalityCode)
        }
        val _tmpBodyRegion: String? = entity.bodyRegion
        if (_tmpBodyRegion == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpBodyRegion)
        }
        // Booleans are stored as integers: true binds 1 and false binds 0.
        val _tmp: Int = if (entity.contrastRequired) 1 else 0
        statement.bindLong(6, _tmp.toLong())
        val _tmpEstimatedDurationMin: Int? = entity.estimatedDurationMin
        if (_tmpEstimatedDurationMin == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpEstimatedDurationMin.toLong())
        }
        // Like code and name, priorityOptions is non-null in the entity, so it is bound directly
        // with no null branch.
        statement.bindText(8, entity.priorityOptions)
        val _tmpCommonIndications: String? = entity.commonIndications
        if (_tmpCommonIndications == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCommonIndications)
        }
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpNotes)
        }
      }
    }
  }

  /**
   * The flags ask for a writable connection inside a transaction, so a failure partway through the
   * list rolls back the whole batch; an empty list writes nothing.
   */
  public override suspend fun insertAll(items: List<RadiologyCatalogEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRadiologyCatalogEntity.insert(_connection, items)
  }

  public override suspend fun getAll(): List<RadiologyCatalogEntity> {
    // Sorting by name gives callers an alphabetical list; an empty table yields an empty list.
    val _sql: String = "SELECT * FROM radiology_catalog ORDER BY name ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up by name once, before any row is stepped, so the column
        // order of SELECT * does not matter; a missing column throws before any row is read.
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfModalityCode: Int = getColumnIndexOrThrow(_stmt, "modalityCode")
        val _columnIndexOfBodyRegion: Int = getColumnIndexOrThrow(_stmt, "bodyRegion")
        val _columnIndexOfContrastRequired: Int = getColumnIndexOrThrow(_stmt, "contrastRequired")
        val _columnIndexOfEstimatedDurationMin: Int = getColumnIndexOrThrow(_stmt, "estimatedDurationMin")
        val _columnIndexOfPriorityOptions: Int = getColumnIndexOrThrow(_stmt, "priorityOptions")
        val _columnIndexOfCommonIndications: Int = getColumnIndexOrThrow(_stmt, "commonIndications")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<RadiologyCatalogEntity> = mutableListOf()
        // step returns true while a row is available and false after the last one, which ends the
        // loop.
        while (_stmt.step()) {
          val _item: RadiologyCatalogEntity
          val _tmpCode: String
          // code and name are read with getText and no isNull check, because the entity declares
          // them non-null.
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpModalityCode: String?
          if (_stmt.isNull(_columnIndexOfModalityCode)) {
            _tmpModalityCode = null
          } else {
            _tmpModalityCode = _stmt.getText(_columnIndexOfModalityCode)
          }
          val _tmpBodyRegion: String?
          if (_stmt.isNull(_columnIndexOfBodyRegion)) {
            _tmpBodyRegion = null
          } else {
            _tmpBodyRegion = _stmt.getText(_columnIndexOfBodyRegion)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfContrastRequired).toInt()
          val _tmpContrastRequired: Boolean
          // Any non-zero stored value reads back as true, so 1 becomes true and 0 becomes false.
          _tmpContrastRequired = _tmp != 0
          val _tmpEstimatedDurationMin: Int?
          if (_stmt.isNull(_columnIndexOfEstimatedDurationMin)) {
            _tmpEstimatedDurationMin = null
          } else {
            // SQLite returns the value as a 64-bit integer, which is narrowed to Int for the
            // entity.
            _tmpEstimatedDurationMin = _stmt.getLong(_columnIndexOfEstimatedDurationMin).toInt()
          }
          val _tmpPriorityOptions: String
          _tmpPriorityOptions = _stmt.getText(_columnIndexOfPriorityOptions)
          val _tmpCommonIndications: String?
          if (_stmt.isNull(_columnIndexOfCommonIndications)) {
            _tmpCommonIndications = null
          } else {
            _tmpCommonIndications = _stmt.getText(_columnIndexOfCommonIndications)
          }
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          _item = RadiologyCatalogEntity(_tmpCode,_tmpName,_tmpCategory,_tmpModalityCode,_tmpBodyRegion,_tmpContrastRequired,_tmpEstimatedDurationMin,_tmpPriorityOptions,_tmpCommonIndications,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when reading or mapping a row
        // throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getDistinctCategories(): List<String> {
    // NULL categories are filtered out and DISTINCT collapses repeats, so rows tagged CT, CT and
    // MRI give [CT, MRI].
    val _sql: String = "SELECT DISTINCT category FROM radiology_catalog WHERE category IS NOT NULL ORDER BY category ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // The query selects a single column, so index 0 is the category text.
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Rows with a NULL category never match, because comparing NULL with = is not true in SQL.
   */
  public override suspend fun getByCategory(category: String): List<RadiologyCatalogEntity> {
    val _sql: String = "SELECT * FROM radiology_catalog WHERE category = ? ORDER BY name ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The argument is bound to the single placeholder, not pasted into the SQL, so quotes in
        // the category text cannot change the query.
        _stmt.bindText(_argIndex, category)
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfModalityCode: Int = getColumnIndexOrThrow(_stmt, "modalityCode")
        val _columnIndexOfBodyRegion: Int = getColumnIndexOrThrow(_stmt, "bodyRegion")
        val _columnIndexOfContrastRequired: Int = getColumnIndexOrThrow(_stmt, "contrastRequired")
        val _columnIndexOfEstimatedDurationMin: Int = getColumnIndexOrThrow(_stmt, "estimatedDurationMin")
        val _columnIndexOfPriorityOptions: Int = getColumnIndexOrThrow(_stmt, "priorityOptions")
        val _columnIndexOfCommonIndications: Int = getColumnIndexOrThrow(_stmt, "commonIndications")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<RadiologyCatalogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: RadiologyCatalogEntity
          val _tmpCode: String
          _tmpCode = _stmt.getText(_columnIndexOfCode)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpModalityCode: String?
          if (_stmt.isNull(_columnIndexOfModalityCode)) {
            _tmpModalityCode = null
          } else {
            _tmpModalityCode = _stmt.getText(_columnIndexOfModalityCode)
          }
          val _tmpBodyRegion: String?
          if (_stmt.isNull(_columnIndexOfBodyRegion)) {
            _tmpBodyRegion = null
          } else {
            _tmpBodyRegion = _stmt.getText(_columnIndexOfBodyRegion)
          }
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfContrastRequired).toInt()
          val _tmpContrastRequired: Boolean
          _tmpContrastRequired = _tmp != 0
          val _tmpEstimatedDurationMin: Int?
          if (_stmt.isNull(_columnIndexOfEstimatedDurationMin)) {
            _tmpEstimatedDurationMin = null
          } else {
            _tmpEstimatedDurationMin = _stmt.getLong(_columnIndexOfEstimatedDurationMin).toInt()
          }
          val _tmpPriorityOptions: String
          _tmpPriorityOptions = _stmt.getText(_columnIndexOfPriorityOptions)
          val _tmpCommonIndications: String?
          if (_stmt.isNull(_columnIndexOfCommonIndications)) {
            _tmpCommonIndications = null
          } else {
            _tmpCommonIndications = _stmt.getText(_columnIndexOfCommonIndications)
          }
          val _tmpNotes: String?
          if (_stmt.isNull(_columnIndexOfNotes)) {
            _tmpNotes = null
          } else {
            _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          }
          _item = RadiologyCatalogEntity(_tmpCode,_tmpName,_tmpCategory,_tmpModalityCode,_tmpBodyRegion,_tmpContrastRequired,_tmpEstimatedDurationMin,_tmpPriorityOptions,_tmpCommonIndications,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes every catalog row on a writable connection inside a transaction; emptying a table that
   * is already empty is not an error.
   */
  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM radiology_catalog"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A DELETE returns no rows, so a single step runs it to completion and its return value is
        // not needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every entity field maps to a native SQLite type, so no type converters are
     * required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
