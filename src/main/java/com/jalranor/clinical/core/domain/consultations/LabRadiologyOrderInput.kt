/*
 * Describes one lab or radiology order for submitBundle; priority defaults to "routine" when
 * omitted.
 */
package com.jalranor.clinical.core.domain.consultations

data class LabRadiologyOrderInput(
    val orderType: String,
    val testName: String,
    val testCode: String? = null,
    val priority: String = "routine",
    val instructions: String? = null,
)
