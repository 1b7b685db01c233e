/*
 * Room database over both catalog tables; Room generates the DAO getters, and changing an entity
 * needs a version bump with a migration.
 */
package com.jalranor.clinical.core.network.catalogs.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [LaboratoryCatalogEntity::class, RadiologyCatalogEntity::class],
    version  = 1,
    exportSchema = false,
)
abstract class ClinicalDatabase : RoomDatabase() {
    abstract fun laboratoryCatalogDao(): LaboratoryCatalogDao
    abstract fun radiologyCatalogDao():  RadiologyCatalogDao
}
