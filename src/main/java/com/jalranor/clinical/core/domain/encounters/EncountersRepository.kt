/*
 * Declares the suspend calls for an encounter: reading one by id or a patient's draft, creating
 * it, editing its SOAP note, adding medication and lab or radiology orders, and submitting it.
 * Each returns a NetworkResult, so callers run it in a coroutine. Every call except
 * createEncounter and getDraftEncounter needs an encounterId the caller already holds.
 */
package com.jalranor.clinical.core.domain.encounters

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.consultations.ConsultationDetailResult
import com.jalranor.clinical.core.domain.consultations.ConsultationResult
import com.jalranor.clinical.core.domain.consultations.LabRadiologyOrderInput
import com.jalranor.clinical.core.domain.consultations.LabRadiologyOrderResult
import com.jalranor.clinical.core.domain.consultations.MedicationOrderInput
import com.jalranor.clinical.core.domain.consultations.MedicationOrderResult
import com.jalranor.clinical.core.domain.consultations.SoapInput

interface EncountersRepository {
    suspend fun getEncounter(encounterId: String): NetworkResult<ConsultationDetailResult>
    suspend fun createEncounter(patientId: String, chiefComplaint: String? = null, worklistItemId: String? = null): NetworkResult<ConsultationResult>
    /**
     * Every SOAP field, the ICD-10 code list included, defaults to null, so a caller may pass only
     * the fields it sets.
     */
    suspend fun updateSoap(encounterId: String, subjective: String? = null, objective: String? = null, assessment: String? = null, icd10Codes: List<String>? = null, plan: String? = null, doctorNotes: String? = null): NetworkResult<ConsultationResult>
    suspend fun submitEncounter(encounterId: String): NetworkResult<ConsultationResult>
    /**
     * Only medicationName is required, and isPrn defaults to false rather than null.
     */
    suspend fun createMedicationOrder(encounterId: String, medicationName: String, catalogId: String? = null, brandName: String? = null, dosageForm: String? = null, strength: String? = null, route: String? = null, dosage: String? = null, frequency: String? = null, duration: String? = null, durationDays: Int? = null, isPrn: Boolean = false, quantity: Int? = null, instructions: String? = null): NetworkResult<MedicationOrderResult>
    suspend fun createLabRadiologyOrder(encounterId: String, orderType: String, testName: String, testCode: String? = null, priority: String? = null, instructions: String? = null): NetworkResult<LabRadiologyOrderResult>
    suspend fun getDraftEncounter(patientId: String): NetworkResult<ConsultationDetailResult>
    /**
     * Sends the note and both order lists in one call, with omitted lists defaulting to empty, and
     * returns a ConsultationDetailResult rather than a ConsultationResult.
     */
    suspend fun submitBundle(encounterId: String, soap: SoapInput? = null, medicationOrders: List<MedicationOrderInput> = emptyList(), labRadiologyOrders: List<LabRadiologyOrderInput> = emptyList(), worklistItemId: String? = null): NetworkResult<ConsultationDetailResult>
    /**
     * Takes the same parameters as submitBundle, so one set of inputs can go to either call.
     */
    suspend fun saveBundleDraft(encounterId: String, soap: SoapInput? = null, medicationOrders: List<MedicationOrderInput> = emptyList(), labRadiologyOrders: List<LabRadiologyOrderInput> = emptyList(), worklistItemId: String? = null): NetworkResult<ConsultationDetailResult>
}
