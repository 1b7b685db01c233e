package com.jalranor.clinical.core.network.encounters

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.consultations.ConsultationDetailResult
import com.jalranor.clinical.core.domain.consultations.ConsultationResult
import com.jalranor.clinical.core.domain.consultations.LabRadiologyOrderInput
import com.jalranor.clinical.core.domain.consultations.LabRadiologyOrderResult
import com.jalranor.clinical.core.domain.consultations.MedicationOrderInput
import com.jalranor.clinical.core.domain.consultations.MedicationOrderResult
import com.jalranor.clinical.core.domain.consultations.SoapInput
import com.jalranor.clinical.core.domain.encounters.EncountersRepository
import com.jalranor.clinical.core.network.consultations.model.ConsultationCreateRequest
import com.jalranor.clinical.core.network.consultations.model.ConsultationSubmitBundleRequest
import com.jalranor.clinical.core.network.consultations.model.LabRadiologyOrderCreateRequest
import com.jalranor.clinical.core.network.consultations.model.MedicationOrderCreateRequest
import com.jalranor.clinical.core.network.consultations.model.SoapUpdateRequest
import com.jalranor.clinical.core.network.consultations.model.toDomain

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import retrofit2.HttpException

/**
 * Scoped as a singleton; because it holds only the api and dispatcher references, the shared
 * instance carries nothing from one call to the next.
 */
@Singleton
class EncountersRepositoryImpl @Inject constructor(
    private val api: EncountersApiService,
    private val dispatcher: CoroutineDispatcher,
) : EncountersRepository {

    // Runs the call on the dispatcher and maps HTTP and I/O failures to NetworkResult.Error.
    private suspend fun <T> safeCall(block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            try {
                NetworkResult.Success(block())
            } catch (exception: HttpException) {
                // Keeps the HTTP status and reason phrase from the Retrofit error; for example, a
                // 404 response becomes Error(404, message).
                NetworkResult.Error(exception.code(), exception.message())
            } catch (exception: IOException) {
                // An I/O failure has no status code, so the code is null, and a null exception
                // message falls back to the literal "Network error".
                NetworkResult.Error(null, exception.message ?: "Network error")
            }
        }

    override suspend fun getDraftEncounter(
        patientId: String,
    ): NetworkResult<ConsultationDetailResult> = safeCall {
        // Fetches a patient's draft encounter by patient id and maps it to the detailed result
        // type, not the summary ConsultationResult.
        api.getDraftEncounter(patientId).toDomain()
    }

    override suspend fun createEncounter(
        patientId: String,
        chiefComplaint: String?,
        worklistItemId: String?,
    ): NetworkResult<ConsultationResult> = safeCall {
        // Both optional fields are passed to the request exactly as given, with no defaulting
        // here.
        api.createEncounter(
            ConsultationCreateRequest(
                patientId = patientId,
                chiefComplaint = chiefComplaint,
                worklistItemId = worklistItemId,
            ),
        ).toDomain()
    }

    /**
     * Same detailed mapping as the draft lookup, but keyed by encounter id.
     */
    override suspend fun getEncounter(encounterId: String): NetworkResult<ConsultationDetailResult> =
        safeCall {
            api.getEncounter(encounterId).toDomain()
        }

    override suspend fun updateSoap(
        encounterId: String,
        subjective: String?,
        objective: String?,
        assessment: String?,
        icd10Codes: List<String>?,
        plan: String?,
        doctorNotes: String?,
    ): NetworkResult<ConsultationResult> = safeCall {
        // SoapUpdateRequest is built positionally here, so its constructor's parameter order must
        // stay subjective, objective, assessment, icd10Codes, plan, doctorNotes, or the strings
        // would silently swap fields.
        api.updateSoap(
            encounterId,
            SoapUpdateRequest(subjective, objective, assessment, icd10Codes, plan, doctorNotes),
        ).toDomain()
    }

    override suspend fun submitEncounter(encounterId: String): NetworkResult<ConsultationResult> =
        safeCall {
            // Submits only by id, with no body. Bundle submission goes through submitBundle
            // instead.
            api.submitEncounter(encounterId).toDomain()
        }

    override suspend fun createMedicationOrder(
        encounterId: String,
        medicationName: String,
        catalogId: String?,
        brandName: String?,
        dosageForm: String?,
        strength: String?,
        route: String?,
        dosage: String?,
        frequency: String?,
        duration: String?,
        durationDays: Int?,
        isPrn: Boolean,
        quantity: Int?,
        instructions: String?,
    ): NetworkResult<MedicationOrderResult> = safeCall {
        // Each argument is copied one to one into the request; isPrn is the only non-null flag
        // apart from the name.
        api.createMedicationOrder(
            encounterId,
            MedicationOrderCreateRequest(
                medicationName = medicationName,
                catalogId = catalogId,
                brandName = brandName,
                dosageForm = dosageForm,
                strength = strength,
                route = route,
                dosage = dosage,
                frequency = frequency,
                duration = duration,
                durationDays = durationDays,
                isPrn = isPrn,
                quantity = quantity,
                instructions = instructions,
            ),
        ).toDomain()
    }

    override suspend fun createLabRadiologyOrder(
        encounterId: String,
        orderType: String,
        testName: String,
        testCode: String?,
        priority: String?,
        instructions: String?,
    ): NetworkResult<LabRadiologyOrderResult> = safeCall {
        // A null priority is replaced with "routine" on this single-order path only. Lab orders
        // sent inside a bundle keep their priority as given, null included.
        api.createLabRadiologyOrder(
            encounterId,
            LabRadiologyOrderCreateRequest(
                orderType = orderType,
                testName = testName,
                testCode = testCode,
                priority = priority ?: "routine",
                instructions = instructions,
            ),
        ).toDomain()
    }

    override suspend fun saveBundleDraft(
        encounterId: String,
        soap: SoapInput?,
        medicationOrders: List<MedicationOrderInput>,
        labRadiologyOrders: List<LabRadiologyOrderInput>,
        worklistItemId: String?,
    ): NetworkResult<ConsultationDetailResult> = safeCall {
        // Saves the bundle as a draft by passing complete = false to the shared builder.
        api.saveBundleDraft(
            encounterId,
            buildBundleRequest(soap, medicationOrders, labRadiologyOrders, complete = false, worklistItemId = worklistItemId),
        ).toDomain()
    }

    override suspend fun submitBundle(
        encounterId: String,
        soap: SoapInput?,
        medicationOrders: List<MedicationOrderInput>,
        labRadiologyOrders: List<LabRadiologyOrderInput>,
        worklistItemId: String?,
    ): NetworkResult<ConsultationDetailResult> = safeCall {
        // Same payload as saveBundleDraft, but with complete = true and sent to the submit
        // endpoint.
        api.submitBundle(
            encounterId,
            buildBundleRequest(soap, medicationOrders, labRadiologyOrders, complete = true, worklistItemId = worklistItemId),
        ).toDomain()
    }

    /**
     * Maps the inputs one to one, keeping list order: two medication inputs give two medication
     * requests, and empty lists stay empty. A null soap stays null in the request instead of
     * becoming an empty SOAP block.
     */
    private fun buildBundleRequest(
        soap: SoapInput?,
        medicationOrders: List<MedicationOrderInput>,
        labRadiologyOrders: List<LabRadiologyOrderInput>,
        complete: Boolean,
        worklistItemId: String?,
    ) = ConsultationSubmitBundleRequest(
        soap = soap?.let {
            // Uses named arguments, unlike updateSoap, so a reordered SoapUpdateRequest
            // constructor would not affect this path.
            SoapUpdateRequest(
                subjective = it.subjective,
                objective = it.objective,
                assessment = it.assessment,
                icd10Codes = it.icd10Codes,
                plan = it.plan,
                doctorNotes = it.doctorNotes,
            )
        },
        medicationOrders = medicationOrders.map { order ->
            MedicationOrderCreateRequest(
                medicationName = order.medicationName,
                catalogId = order.catalogId,
                brandName = order.brandName,
                dosageForm = order.dosageForm,
                strength = order.strength,
                route = order.route,
                dosage = order.dosage,
                frequency = order.frequency,
                duration = order.duration,
                durationDays = order.durationDays,
                isPrn = order.isPrn,
                quantity = order.quantity,
                instructions = order.instructions,
            )
        },
        labRadiologyOrders = labRadiologyOrders.map { order ->
            LabRadiologyOrderCreateRequest(
                orderType = order.orderType,
                testName = order.testName,
                testCode = order.testCode,
                priority = order.priority,
                instructions = order.instructions,
            )
        },
        complete = complete,
        worklistItemId = worklistItemId,
    )
}
