/*
 * Holds a telemedicine session's id, status, patient and start time as strings.
 */
package com.jalranor.clinical.core.domain.telemedicine

data class TelemedicineSession(
    val id: String,
    val status: String,
    val patientId: String,
    val startedAt: String,
)
