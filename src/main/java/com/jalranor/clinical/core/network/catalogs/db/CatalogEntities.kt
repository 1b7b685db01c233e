/*
 * Converts stored catalog rows into domain items, passing fields by position, so their order must
 * follow the domain constructors.
 */
package com.jalranor.clinical.core.network.catalogs.db

import com.jalranor.clinical.core.domain.catalogs.LabCatalogItem
import com.jalranor.clinical.core.domain.catalogs.RadCatalogItem

/**
 * A blank priorityOptions yields an empty list instead of one empty string; "A,B" becomes ["A",
 * "B"].
 */
fun RadiologyCatalogEntity.toDomain() = RadCatalogItem(
    code, name, category, modalityCode, bodyRegion,
    contrastRequired, estimatedDurationMin,
    if (priorityOptions.isBlank()) emptyList() else priorityOptions.split(","),
    commonIndications, notes,
)

fun LaboratoryCatalogEntity.toDomain() = LabCatalogItem(
    code, name, category, abbreviation, specimenType,
    tubeContainer, tat, fastingRequired,
    if (priorityOptions.isBlank()) emptyList() else priorityOptions.split(","),
    commonIndications, notes,
)
