/*
 * Holds a lab or radiology order as returned by createLabRadiologyOrder, with its id, patient and
 * status.
 */
package com.jalranor.clinical.core.domain.consultations

data class LabRadiologyOrderResult(
    val id: String,
    val consultationId: String?,
    val patientId: String,
    val orderType: String,
    val testCode: String?,
    val testName: String,
    val priority: String,
    val instructions: String?,
    val status: String,
    val createdAt: String?,
)
