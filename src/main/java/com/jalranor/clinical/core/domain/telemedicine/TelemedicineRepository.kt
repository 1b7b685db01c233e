/*
 * Declares suspending calls to start, fetch and end a telemedicine session, each returning its
 * result wrapped in NetworkResult.
 */
package com.jalranor.clinical.core.domain.telemedicine

import com.jalranor.clinical.core.domain.NetworkResult

interface TelemedicineRepository {
    /**
     * Only patientId is required; the consultation, appointment date and location default to null.
     */
    suspend fun createSession(
        patientId: String,
        consultationId: String? = null,
        appointmentDate: String? = null,
        location: String? = null,
    ): NetworkResult<TelemedicineSession>
    
    suspend fun getSession(sessionId: String): NetworkResult<TelemedicineSession>
    
    suspend fun endSession(sessionId: String): NetworkResult<Map<String, Any>>
}
