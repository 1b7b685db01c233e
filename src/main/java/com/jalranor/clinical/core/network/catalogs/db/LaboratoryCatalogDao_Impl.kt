package com.jalranor.clinical.core.network.catalogs.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class LaboratoryCatalogDao_Impl(
  __db: RoomDatabase,
) : LaboratoryCatalogDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfLaboratoryCatalogEntity: EntityInsertAdapter<LaboratoryCatalogEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfLaboratoryCatalogEntity = object : EntityInsertAdapter<LaboratoryCatalogEntity>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `laboratory_catalog` (`code`,`name`,`category`,`abbreviation`,`specimenType`,`tubeContainer`,`tat`,`fastingRequired`,`priorityOptions`,`commonIndications`,`notes`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LaboratoryCatalogEntity) {
        statement.bindText(1, entity.code)
        statement.bindText(2, entity.name)
        val _tmpCategory: String? = entity.category
        if (_tmpCategory == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCategory)
        }
        val _tmpAbbreviation: String? = entity.abbreviation
        if (_tmpAbbreviation == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpAbbreviation)
        }
        val _tmpSpecimenType: String? = entity.specimenType
        if (_tmpSpecimenType == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpSpecimenType)
        }
        val _tmpTubeContainer: String? = entity.tubeContainer
        if (_tmpTubeContainer == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpTubeContainer)
        }
        val _tmpTat: String? = entity.tat
        if (_tmpTat == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpTat)
        }
        statement.bindLong(8, if (entity.fastingRequired) 1L else 0L)
        statement.bindText(9, entity.priorityOptions)
        val _tmpCommonIndications: String? = entity.commonIndications
        if (_tmpCommonIndications == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCommonIndications)
        }
        val _tmpNotes: String? = entity.notes
        if (_tmpNotes == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpNotes)
        }
      }
    }
  }

  public override suspend fun insertAll(items: List<LaboratoryCatalogEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLaboratoryCatalogEntity.insert(_connection, items)
  }

  public override suspend fun getAll(): List<LaboratoryCatalogEntity> {
    val _sql: String = "SELECT * FROM laboratory_catalog ORDER BY category ASC, name ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfAbbreviation: Int = getColumnIndexOrThrow(_stmt, "abbreviation")
        val _columnIndexOfSpecimenType: Int = getColumnIndexOrThrow(_stmt, "specimenType")
        val _columnIndexOfTubeContainer: Int = getColumnIndexOrThrow(_stmt, "tubeContainer")
        val _columnIndexOfTat: Int = getColumnIndexOrThrow(_stmt, "tat")
        val _columnIndexOfFastingRequired: Int = getColumnIndexOrThrow(_stmt, "fastingRequired")
        val _columnIndexOfPriorityOptions: Int = getColumnIndexOrThrow(_stmt, "priorityOptions")
        val _columnIndexOfCommonIndications: Int = getColumnIndexOrThrow(_stmt, "commonIndications")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<LaboratoryCatalogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LaboratoryCatalogEntity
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
          val _tmpAbbreviation: String?
          if (_stmt.isNull(_columnIndexOfAbbreviation)) {
            _tmpAbbreviation = null
          } else {
            _tmpAbbreviation = _stmt.getText(_columnIndexOfAbbreviation)
          }
          val _tmpSpecimenType: String?
          if (_stmt.isNull(_columnIndexOfSpecimenType)) {
            _tmpSpecimenType = null
          } else {
            _tmpSpecimenType = _stmt.getText(_columnIndexOfSpecimenType)
          }
          val _tmpTubeContainer: String?
          if (_stmt.isNull(_columnIndexOfTubeContainer)) {
            _tmpTubeContainer = null
          } else {
            _tmpTubeContainer = _stmt.getText(_columnIndexOfTubeContainer)
          }
          val _tmpTat: String?
          if (_stmt.isNull(_columnIndexOfTat)) {
            _tmpTat = null
          } else {
            _tmpTat = _stmt.getText(_columnIndexOfTat)
          }
          val _tmpFastingRequired: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFastingRequired).toInt()
          _tmpFastingRequired = _tmp != 0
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
          _item = LaboratoryCatalogEntity(_tmpCode,_tmpName,_tmpCategory,_tmpAbbreviation,_tmpSpecimenType,_tmpTubeContainer,_tmpTat,_tmpFastingRequired,_tmpPriorityOptions,_tmpCommonIndications,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getDistinctCategories(): List<String> {
    val _sql: String = "SELECT DISTINCT category FROM laboratory_catalog WHERE category IS NOT NULL ORDER BY category ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getByCategory(category: String): List<LaboratoryCatalogEntity> {
    val _sql: String = "SELECT * FROM laboratory_catalog WHERE category = ? ORDER BY name ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, category)
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfAbbreviation: Int = getColumnIndexOrThrow(_stmt, "abbreviation")
        val _columnIndexOfSpecimenType: Int = getColumnIndexOrThrow(_stmt, "specimenType")
        val _columnIndexOfTubeContainer: Int = getColumnIndexOrThrow(_stmt, "tubeContainer")
        val _columnIndexOfTat: Int = getColumnIndexOrThrow(_stmt, "tat")
        val _columnIndexOfFastingRequired: Int = getColumnIndexOrThrow(_stmt, "fastingRequired")
        val _columnIndexOfPriorityOptions: Int = getColumnIndexOrThrow(_stmt, "priorityOptions")
        val _columnIndexOfCommonIndications: Int = getColumnIndexOrThrow(_stmt, "commonIndications")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<LaboratoryCatalogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: LaboratoryCatalogEntity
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
          val _tmpAbbreviation: String?
          if (_stmt.isNull(_columnIndexOfAbbreviation)) {
            _tmpAbbreviation = null
          } else {
            _tmpAbbreviation = _stmt.getText(_columnIndexOfAbbreviation)
          }
          val _tmpSpecimenType: String?
          if (_stmt.isNull(_columnIndexOfSpecimenType)) {
            _tmpSpecimenType = null
          } else {
            _tmpSpecimenType = _stmt.getText(_columnIndexOfSpecimenType)
          }
          val _tmpTubeContainer: String?
          if (_stmt.isNull(_columnIndexOfTubeContainer)) {
            _tmpTubeContainer = null
          } else {
            _tmpTubeContainer = _stmt.getText(_columnIndexOfTubeContainer)
          }
          val _tmpTat: String?
          if (_stmt.isNull(_columnIndexOfTat)) {
            _tmpTat = null
          } else {
            _tmpTat = _stmt.getText(_columnIndexOfTat)
          }
          val _tmpFastingRequired: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfFastingRequired).toInt()
          _tmpFastingRequired = _tmp != 0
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
          _item = LaboratoryCatalogEntity(_tmpCode,_tmpName,_tmpCategory,_tmpAbbreviation,_tmpSpecimenType,_tmpTubeContainer,_tmpTat,_tmpFastingRequired,_tmpPriorityOptions,_tmpCommonIndications,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteAll() {
    val _sql: String = "DELETE FROM laboratory_catalog"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
