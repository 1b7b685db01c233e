/*
 * Declares the suspend operations on a consultation: creating and fetching it, editing its SOAP
 * notes, submitting it, and adding medication or lab and radiology orders one at a time, or
 * sending notes and orders together through submitBundle. Each call wraps its result in a
 * NetworkResult, and every optional argument has a default so callers pass only the fields they
 * set.
 */
package com.jalranor.clinical.core.domain.consultations

import com.jalranor.clinical.core.domain.NetworkResult

interface ConsultationsRepository {
    suspend fun createConsultation(
        patientId: String,
        chiefComplaint: String? = null,
        worklistItemId: String? = null,
    ): NetworkResult<ConsultationResult>

    suspend fun getConsultation(consultationId: String): NetworkResult<ConsultationResult>

    suspend fun updateSoap(
        consultationId: String,
        subjective: String? = null,
        objective: String? = null,
        assessment: String? = null,
        icd10Codes: List<String>? = null,
        plan: String? = null,
        doctorNotes: String? = null,
    ): NetworkResult<ConsultationResult>

    suspend fun submitConsultation(consultationId: String): NetworkResult<ConsultationResult>

    suspend fun createMedicationOrder(
        consultationId: String,
        medicationName: String,
        catalogId: String? = null,
        brandName: String? = null,
        dosageForm: String? = null,
        strength: String? = null,
        route: String? = null,
        dosage: String? = null,
        frequency: String? = null,
        duration: String? = null,
        durationDays: Int? = null,
        isPrn: Boolean = false,
        quantity: Int? = null,
        instructions: String? = null,
    ): NetworkResult<MedicationOrderResult>

    suspend fun createLabRadiologyOrder(
        consultationId: String,
        orderType: String,
        testName: String,
        testCode: String? = null,
        priority: String? = null,
        instructions: String? = null,
    ): NetworkResult<LabRadiologyOrderResult>

    /**
     * Takes the same data as updateSoap and the two order calls, but as a SoapInput and lists of
     * input objects; both lists default to empty and complete defaults to true, so a call with
     * only consultationId passes no SOAP and no orders.
     */
    suspend fun submitBundle(
        consultationId: String,
        soap: SoapInput? = null,
        medicationOrders: List<MedicationOrderInput> = emptyList(),
        labRadiologyOrders: List<LabRadiologyOrderInput> = emptyList(),
        complete: Boolean = true,
        worklistItemId: String? = null,
    ): NetworkResult<ConsultationDetailResult>
}
