package com.jalranor.clinical.core.domain.reports

/**
 * Bilingual copy block — `{ en, id }`.
 */
data class BilingualStrings(
    val en: String,
    val id: String,
)
