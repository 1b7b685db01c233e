/*
 * Holds age, gender and ethnicity, any of which may be null.
 */
package com.jalranor.clinical.core.domain.healthtwin

data class TwinDemographics(
    val age: Int?,
    val gender: String?,
    val ethnicity: String?,
)
