package com.jalranor.clinical.core.network.consultations

import com.jalranor.clinical.core.domain.consultations.LabRadiologyOrderInput
import com.jalranor.clinical.core.domain.consultations.MedicationOrderInput
import com.jalranor.clinical.core.domain.consultations.SoapInput
import com.jalranor.clinical.core.network.consultations.model.LabRadiologyOrderCreateRequest
import com.jalranor.clinical.core.network.consultations.model.MedicationOrderCreateRequest
import com.jalranor.clinical.core.network.consultations.model.SoapUpdateRequest
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.consultations.ConsultationDetailResult
import com.jalranor.clinical.core.domain.consultations.ConsultationResult
import com.jalranor.clinical.core.domain.consultations.ConsultationsRepository
import com.jalranor.clinical.core.domain.consultations.LabRadiologyOrderResult
import com.jalranor.clinical.core.domain.consultations.MedicationOrderResult
import com.jalranor.clinical.core.network.consultations.model.ConsultationCreateRequest
import com.jalranor.clinical.core.network.consultations.model.ConsultationSubmitBundleRequest
import com.jalranor.clinical.core.network.consultations.model.toDomain
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Copies each SOAP field one to one, nulls included, so an absent section stays null in the
 * request.
 */
private fun SoapInput.toRequest(): SoapUpdateRequest =
    SoapUpdateRequest(
        subjective = subjective,
        objective = objective,
        assessment = assessment,
        icd10Codes = icd10Codes,
        plan = plan,
        doctorNotes = doctorNotes
    )

/**
 * Used only by submitBundle; createMedicationOrder builds the same request from its own parameters
 * instead.
 */
private fun MedicationOrderInput.toRequest(): MedicationOrderCreateRequest =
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
        instructions = instructions
    )

/**
 * Passes priority through as given, with no routine default, unlike createLabRadiologyOrder.
 */
private fun LabRadiologyOrderInput.toRequest(): LabRadiologyOrderCreateRequest =
    LabRadiologyOrderCreateRequest(
        orderType = orderType,
        testName = testName,
        testCode = testCode,
        priority = priority,
        instructions = instructions
    )

/**
 * Whether callers can invoke these methods from the main thread depends on the injected
 * dispatcher, since safeCall shifts every call onto it.
 */
@Singleton
class ConsultationsRepositoryImpl @Inject constructor(
    private val api: ConsultationsApiService,
    private val dispatcher: CoroutineDispatcher,
) : ConsultationsRepository {

    // Runs the call on the dispatcher and turns HTTP and I/O failures into NetworkResult.Error.
    private suspend fun <T> safeCall(block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                // A non-2xx status carries its code and the HTTP reason phrase, not the response
                // body; for example, a 404 yields Error(404, reason).
                NetworkResult.Error(e.code(), e.message())
            } catch (e: IOException) {
                // Transport failures have no status, so the code is null, and a missing exception
                // message falls back to the fixed text.
                NetworkResult.Error(null, e.message ?: "Network error")
            }
        }

    // chiefComplaint and worklistItemId may be null and are passed positionally, so
    // ConsultationCreateRequest must keep the order patientId, chiefComplaint, worklistItemId.
    override suspend fun createConsultation(
        patientId: String,
        chiefComplaint: String?,
        worklistItemId: String?,
    ): NetworkResult<ConsultationResult> =
        safeCall { api.createConsultation(ConsultationCreateRequest(patientId, chiefComplaint, worklistItemId)).toDomain() }

    override suspend fun getConsultation(consultationId: String): NetworkResult<ConsultationResult> =
        safeCall { api.getConsultation(consultationId).toDomain() }

    override suspend fun updateSoap(
        consultationId: String,
        subjective: String?,
        objective: String?,
        assessment: String?,
        icd10Codes: List<String>?,
        plan: String?,
        doctorNotes: String?,
    ): NetworkResult<ConsultationResult> =
        safeCall {
            // Positional arguments must match SoapUpdateRequest's parameter order, which
            // SoapInput.toRequest spells out by name.
            api.updateSoap(
                consultationId,
                SoapUpdateRequest(subjective, objective, assessment, icd10Codes, plan, doctorNotes),
            ).toDomain()
        }

    override suspend fun submitConsultation(consultationId: String): NetworkResult<ConsultationResult> =
        safeCall { api.submitConsultation(consultationId).toDomain() }

    override suspend fun createMedicationOrder(
        consultationId: String,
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
    ): NetworkResult<MedicationOrderResult> =
        safeCall {
            // Thirteen positional arguments; reordering same-typed MedicationOrderCreateRequest
            // parameters, such as two String? fields, would still compile and silently swap the
            // values.
            api.createMedicationOrder(
                consultationId,
                MedicationOrderCreateRequest(
                    medicationName, catalogId, brandName, dosageForm, strength, route, dosage,
                    frequency, duration, durationDays, isPrn, quantity, instructions,
                ),
            ).toDomain()
        }

    override suspend fun createLabRadiologyOrder(
        consultationId: String,
        orderType: String,
        testName: String,
        testCode: String?,
        priority: String?,
        instructions: String?,
    ): NetworkResult<LabRadiologyOrderResult> =
        safeCall {
            // A null priority is sent as routine: priority = null gives
            // LabRadiologyOrderCreateRequest(orderType, testName, testCode, "routine",
            // instructions).
            api.createLabRadiologyOrder(
                consultationId,
                LabRadiologyOrderCreateRequest(orderType, testName, testCode, priority ?: "routine", instructions),
            ).toDomain()
        }

    // soap may be null to leave out the note, while both order lists are always sent, possibly
    // empty; complete and worklistItemId are forwarded as given.
    override suspend fun submitBundle(
        consultationId: String,
        soap: SoapInput?,
        medicationOrders: List<MedicationOrderInput>,
        labRadiologyOrders: List<LabRadiologyOrderInput>,
        complete: Boolean,
        worklistItemId: String?,
    ): NetworkResult<ConsultationDetailResult> =
        safeCall {
            // Each input goes through a private toRequest extension, so a new field on an input
            // type must also be copied there.
            api.submitBundle(
                consultationId,
                ConsultationSubmitBundleRequest(
                    soap?.toRequest(),
                    medicationOrders.map { it.toRequest() },
                    labRadiologyOrders.map { it.toRequest() },
                    complete,
                    worklistItemId,
                ),
            ).toDomain()
        }
}
