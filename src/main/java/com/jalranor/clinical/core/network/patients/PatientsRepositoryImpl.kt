package com.jalranor.clinical.core.network.patients

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.consultations.ConsultationHistoryResult
import com.jalranor.clinical.core.domain.patients.PatientList
import com.jalranor.clinical.core.domain.patients.PatientResult
import com.jalranor.clinical.core.domain.patients.PatientsRepository
import com.jalranor.clinical.core.domain.patients.WorklistList
import com.jalranor.clinical.core.network.consultations.model.toDomain
import com.jalranor.clinical.core.network.patients.model.PatientCreateRequest
import com.jalranor.clinical.core.network.patients.model.WorklistStatusUpdateRequest
import com.jalranor.clinical.core.network.patients.model.toDomain
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

@Singleton
class PatientsRepositoryImpl @Inject constructor(
    private val api: PatientsApiService,
    private val dispatcher: CoroutineDispatcher,
) : PatientsRepository {

    /**
     * Inline with a crossinline block so the lambda can be invoked from inside the withContext
     * lambda. Only failures raised within the block are converted.
     */
    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                // Uses the HTTP status message from the Retrofit response, not the exception's own
                // message.
                NetworkResult.Error(e.code(), e.message())
            } catch (e: IOException) {
                // No response exists for an I/O failure, so the code is null, and a fixed text
                // stands in when the exception has no message.
                NetworkResult.Error(null, e.message ?: "Network error")
            }
        }

    override suspend fun listPatients(skip: Int?, limit: Int?): NetworkResult<PatientList> = safeCall {
        api.listPatients(skip, limit).toDomain()
    }

    override suspend fun createPatient(
        fullName: String,
        mrn: String?,
        dateOfBirth: String?,
        gender: String?,
        phone: String?,
        insuranceProvider: String?,
        allergies: String?,
        medicalAlerts: String?,
    ): NetworkResult<PatientResult> = safeCall {
        api
            .createPatient(
                PatientCreateRequest(
                    fullName = fullName,
                    mrn = mrn,
                    dateOfBirth = dateOfBirth,
                    gender = gender,
                    phone = phone,
                    insuranceProvider = insuranceProvider,
                    allergies = allergies,
                    medicalAlerts = medicalAlerts,
                ),
            )
            .toDomain()
    }

    override suspend fun getPatient(patientId: String): NetworkResult<PatientResult> = safeCall {
        api.getPatient(patientId).toDomain()
    }

    override suspend fun listPatientConsultations(patientId: String): NetworkResult<ConsultationHistoryResult> =
        safeCall {
            api.listPatientConsultations(patientId).toDomain()
        }

    override suspend fun listWorklist(): NetworkResult<WorklistList> = safeCall {
        api.listWorklist().toDomain()
    }

    override suspend fun updateWorklistStatus(itemId: String, status: String): NetworkResult<Map<String, Any?>> =
        safeCall {
            // Unlike the other methods, the response is returned as a raw map without any domain
            // conversion.
            api.updateWorklistStatus(itemId, WorklistStatusUpdateRequest(status))
        }
}
