/*
 * Defines one radiology_catalog row keyed by code, with nullable fields for optional values and a
 * Boolean stored as an integer flag.
 */
package com.jalranor.clinical.core.network.catalogs.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "radiology_catalog")
data class RadiologyCatalogEntity(
    @PrimaryKey val code: String,
    val name: String,
    val category: String?,
    val modalityCode: String?,
    val bodyRegion: String?,
    val contrastRequired: Boolean,
    val estimatedDurationMin: Int?,
    val priorityOptions: String,
    val commonIndications: String?,
    val notes: String?,
)
