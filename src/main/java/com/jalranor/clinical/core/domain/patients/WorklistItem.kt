/*
 * Worklist entry returned inside WorklistList by listWorklist; status is a plain String, the type
 * updateWorklistStatus accepts.
 */
package com.jalranor.clinical.core.domain.patients

data class WorklistItem(
    val id: String,
    val patientId: String,
    val patientFullName: String?,
    val patientMrn: String?,
    val patientInsuranceProvider: String?,
    val admissionNo: String?,
    val title: String,
    val description: String?,
    val status: String,
    val assignedTo: String?,
    val createdAt: String?,
)
