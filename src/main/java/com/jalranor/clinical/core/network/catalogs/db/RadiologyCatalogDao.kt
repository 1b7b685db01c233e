/*
 * Declares suspend Room queries on the radiology_catalog table: bulk upsert, a full listing,
 * category listing and lookup, and a full wipe.
 */
package com.jalranor.clinical.core.network.catalogs.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RadiologyCatalogDao {

    /**
     * A row whose primary key already exists is replaced rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<RadiologyCatalogEntity>)

    @Query("SELECT * FROM radiology_catalog ORDER BY name ASC")
    suspend fun getAll(): List<RadiologyCatalogEntity>

    /**
     * Rows with a null category are excluded here, and by getByCategory, so only getAll returns
     * them.
     */
    @Query("SELECT DISTINCT category FROM radiology_catalog WHERE category IS NOT NULL ORDER BY category ASC")
    suspend fun getDistinctCategories(): List<String>

    @Query("SELECT * FROM radiology_catalog WHERE category = :category ORDER BY name ASC")
    suspend fun getByCategory(category: String): List<RadiologyCatalogEntity>

    @Query("DELETE FROM radiology_catalog")
    suspend fun deleteAll()
}
