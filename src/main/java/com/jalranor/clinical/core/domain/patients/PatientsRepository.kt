package com.jalranor.clinical.core.domain.patients

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.consultations.ConsultationHistoryResult

/**
 * Rozhraní repozitáře pro práci s pacienty a worklistem.
 *
 * Poskytuje stránkovaný výpis pacientů ([skip]/[limit]), načtení a vytvoření pacienta,
 * historii jeho konzultací a načtení a změnu stavu položek worklistu.
 */
interface PatientsRepository {
    /** Načte kolekci pacientů ze serveru a vrátí ji jako typovaný `PatientList`. */
    suspend fun listPatients(
        skip: Int? = null,
        limit: Int? = null,
    ): NetworkResult<PatientList>
    /** Načte jednoho pacienta podle jeho identifikátoru. */
    suspend fun getPatient(
        patientId: String
    ): NetworkResult<PatientResult>
    /** Načte historii konzultací daného pacienta. */
    suspend fun listPatientConsultations(
        patientId: String
    ): NetworkResult<ConsultationHistoryResult>
    /** Načte položky worklistu. */
    suspend fun listWorklist(): NetworkResult<WorklistList>
    /** Změní stav položky worklistu. */
    suspend fun updateWorklistStatus(
        itemId: String,
        status: String,
    ): NetworkResult<Map<String, Any?>>
    /** Vytvoří nový záznam pacienta a vrátí vytvořeného pacienta. */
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
