package com.jalranor.clinical.core.domain.patients

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.consultations.ConsultationHistoryResult

/**
 * Repository for patients and the worklist.
 *
 * Lists patients a page at a time ([skip]/[limit]), loads and creates a patient, loads a
 * patient's consultation history, and loads worklist items and changes their status.
 */
interface PatientsRepository {
    /** Loads the patients from the server and returns them as a typed `PatientList`. */
    suspend fun listPatients(
        skip: Int? = null,
        limit: Int? = null,
    ): NetworkResult<PatientList>
    /** Loads one patient by its id. */
    suspend fun getPatient(
        patientId: String
    ): NetworkResult<PatientResult>
    /** Loads the given patient's consultation history. */
    suspend fun listPatientConsultations(
        patientId: String
    ): NetworkResult<ConsultationHistoryResult>
    /** Loads the worklist items. */
    suspend fun listWorklist(): NetworkResult<WorklistList>
    /** Changes the status of a worklist item. */
    suspend fun updateWorklistStatus(
        itemId: String,
        status: String,
    ): NetworkResult<Map<String, Any?>>
    /** Creates a new patient record and returns the created patient. */
    suspend fun createPatient(
        fullName: String,
        mrn: String? = null,
        dateOfBirth: String? = null,
        gender: String? = null,
        phone: String? = null,
        insuranceProvider: String? = null,
        allergies: String? = null,
        medicalAlerts: String? = null,
    ): NetworkResult<PatientResult>
}
