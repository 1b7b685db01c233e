/*
 * Nested as the nullable currentAdmission of PatientResult; only id, title and status are
 * required.
 */
package com.jalranor.clinical.core.domain.patients

data class CurrentAdmission(
    val id: String,
    val admissionNo: String?,
    val title: String,
    val description: String?,
    val status: String,
    val assignedTo: String?,
    val createdAt: String?,
)
