package com.jalranor.clinical.core.network.healthintelligence

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.healthintelligence.ActionPlan
import com.jalranor.clinical.core.domain.healthintelligence.HealthIntelligenceDashboard
import com.jalranor.clinical.core.domain.healthintelligence.HealthIntelligenceRepository
import com.jalranor.clinical.core.domain.healthintelligence.HealthProfile
import com.jalranor.clinical.core.domain.healthintelligence.IntelligenceRefreshResult
import com.jalranor.clinical.core.network.healthintelligence.model.ActionPlanItemStatusUpdateRequest
import com.jalranor.clinical.core.network.healthintelligence.model.GenerateActionPlanRequest
import com.jalranor.clinical.core.network.healthintelligence.model.HealthProfileUpdateRequest
import com.jalranor.clinical.core.network.healthintelligence.model.toDomain
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Implementation of [HealthIntelligenceRepository].
 * Wraps all calls in safeCall for uniform error handling.
 */
@Singleton
class HealthIntelligenceRepositoryImpl @Inject constructor(
    private val api: HealthIntelligenceApiService,
    private val dispatcher: CoroutineDispatcher
) : HealthIntelligenceRepository {

    /**
     * Marked crossinline because block is invoked inside the withContext lambda rather than
     * directly. Only HttpException and IOException are caught, so any other exception thrown by
     * the call or the mapping reaches the caller unchanged.
     */
    private suspend inline fun <T> safeCall(crossinline block: suspend () -> T): NetworkResult<T> =
        withContext(dispatcher) {
            try {
                NetworkResult.Success(block())
            } catch (e: HttpException) {
                // Keeps the HTTP status code and status message, so for example a 404 response
                // becomes Error(404, message).
                NetworkResult.Error(e.code(), e.message())
            } catch (e: IOException) {
                // I/O failures have no status code, so the code is null, and "Network error"
                // stands in when the exception has no message.
                NetworkResult.Error(null, e.message ?: "Network error")
            }
        }

    override suspend fun getHealthProfile(patientId: String): NetworkResult<HealthProfile> =
        safeCall { api.getHealthProfile(patientId).toDomain() }

    override suspend fun updateHealthProfile(
        patientId: String,
        heightCm: Double?,
        weightKg: Double?,
        activityLevel: String?,
        sleepHoursAvg: Double?,
        familyHistory: String?,
        chronicConditions: String?,
        currentMedications: String?,
        dietaryPreferences: String?,
        healthGoals: String?,
    ): NetworkResult<HealthProfile> = safeCall {
        // Every argument, null or not, is copied unchanged into the request body, and the returned
        // profile is mapped to the domain type.
        api.updateHealthProfile(
            patientId,
            HealthProfileUpdateRequest(
                heightCm = heightCm,
                weightKg = weightKg,
                activityLevel = activityLevel,
                sleepHoursAvg = sleepHoursAvg,
                familyHistory = familyHistory,
                chronicConditions = chronicConditions,
                currentMedications = currentMedications,
                dietaryPreferences = dietaryPreferences,
                healthGoals = healthGoals,
            ),
        ).toDomain()
    }

    override suspend fun getHealthIntelligence(
        patientId: String,
        locale: String?,
    ): NetworkResult<HealthIntelligenceDashboard> = safeCall {
        // The locale is forwarded as given, including null.
        api.getHealthIntelligence(patientId, locale).toDomain()
    }

    override suspend fun refreshHealthIntelligence(
        patientId: String,
        locale: String?,
    ): NetworkResult<IntelligenceRefreshResult> = safeCall {
        // Goes to a separate endpoint from getHealthIntelligence and returns a refresh result
        // instead of the dashboard.
        api.refreshHealthIntelligence(patientId, locale).toDomain()
    }

    override suspend fun generateActionPlan(
        patientId: String,
        programType: String,
        preferredLanguage: String,
    ): NetworkResult<ActionPlan> = safeCall {
        api.generateActionPlan(
            patientId,
            GenerateActionPlanRequest(
                programType = programType,
                preferredLanguage = preferredLanguage,
            ),
        ).toDomain()
    }

    override suspend fun updateActionPlanItem(
        itemId: String,
        status: String,
    ): NetworkResult<Map<String, Any>> = safeCall {
        api.updateActionPlanItem(
            itemId,
            ActionPlanItemStatusUpdateRequest(status = status),
        )
    }
}
