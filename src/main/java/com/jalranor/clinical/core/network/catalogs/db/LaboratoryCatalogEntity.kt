package com.jalranor.clinical.core.network.catalogs.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Laboratory catalog entity stored in the `laboratory_catalog` table.
 */
@Entity(tableName = "laboratory_catalog")
data class LaboratoryCatalogEntity(
    @PrimaryKey
    val code: String,
    val name: String,
    val category: String?,
    val abbreviation: String?,
    val specimenType: String?,
    val tubeContainer: String?,
    val tat: String?,
    val fastingRequired: Boolean,
    val priorityOptions: String,
    val commonIndications: String?,
    val notes: String?
)
