/*
 * Room DAO for the laboratory catalog: insertAll writes rows, the reads return rows sorted by name
 * within category, and deleteAll empties the table; all are suspend functions.
 */
package com.jalranor.clinical.core.network.catalogs.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LaboratoryCatalogDao {
    /**
     * A row whose code already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<LaboratoryCatalogEntity>)

    /**
     * In ascending order, SQLite puts rows with a NULL category first.
     */
    @Query("SELECT * FROM laboratory_catalog ORDER BY category ASC, name ASC")
    suspend fun getAll(): List<LaboratoryCatalogEntity>

    @Query("SELECT * FROM laboratory_catalog WHERE category = :category ORDER BY name ASC")
    suspend fun getByCategory(category: String): List<LaboratoryCatalogEntity>

    @Query("DELETE FROM laboratory_catalog")
    suspend fun deleteAll()

    @Query("SELECT DISTINCT category FROM laboratory_catalog WHERE category IS NOT NULL ORDER BY category ASC")
    suspend fun getDistinctCategories(): List<String>
}
