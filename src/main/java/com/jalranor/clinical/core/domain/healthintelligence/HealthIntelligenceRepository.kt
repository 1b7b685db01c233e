/*
 * Declares the suspend operations for reading and changing health-intelligence data, each
 * returning its result wrapped in NetworkResult rather than the bare value.
 */
package com.jalranor.clinical.core.domain.healthintelligence

import com.jalranor.clinical.core.domain.NetworkResult

interface HealthIntelligenceRepository {
    suspend fun getHealthProfile(patientId: String): NetworkResult<HealthProfile>
    /**
     * Every profile field defaults to null, so callers can pass only the ones they name.
     */
    suspend fun updateHealthProfile(patientId: String, heightCm: Double? = null, weightKg: Double? = null, activityLevel: String? = null, sleepHoursAvg: Double? = null, familyHistory: String? = null, chronicConditions: String? = null, currentMedications: String? = null, dietaryPreferences: String? = null, healthGoals: String? = null): NetworkResult<HealthProfile>
    suspend fun getHealthIntelligence(patientId: String, locale: String? = null): NetworkResult<HealthIntelligenceDashboard>
    suspend fun refreshHealthIntelligence(patientId: String, locale: String? = null): NetworkResult<IntelligenceRefreshResult>
    /**
     * Without these arguments, the plan type is "90_day" and the language "en".
     */
    suspend fun generateActionPlan(patientId: String, programType: String = "90_day", preferredLanguage: String = "en"): NetworkResult<ActionPlan>
    suspend fun updateActionPlanItem(itemId: String, status: String): NetworkResult<Map<String, Any?>>
}
