/*
 * Moshi-mapped response holding a patient's health dashboard in one payload, with profile, score,
 * report count, trends, risk assessments, action plans and items, early warnings and several lists
 * of text.
 */
package com.jalranor.clinical.core.network.healthintelligence.model

import com.squareup.moshi.Json

/**
 * With Moshi's Kotlin adapter, a list key missing from the JSON falls back to its empty default.
 * An explicit null for a list, or a missing patient_id, report_count or concierge_level, fails
 * parsing. The nullable fields accept JSON null.
 */
data class HealthIntelligenceDashboardDto(
    @Json(name = "patient_id") val patientId: String,
    @Json(name = "profile") val profile: HealthProfileResponseDto?,
    @Json(name = "report_count") val reportCount: Int,
    @Json(name = "health_score") val healthScore: Double?,
    @Json(name = "risk_indicators") val riskIndicators: List<String> = emptyList(),
    @Json(name = "biomarker_trends") val biomarkerTrends: List<BiomarkerTrendDto> = emptyList(),
    @Json(name = "risk_assessments") val riskAssessments: List<RiskAssessmentDto> = emptyList(),
    @Json(name = "action_plans") val actionPlans: List<ActionPlanResponseDto> = emptyList(),
    @Json(name = "action_items") val actionItems: List<DashboardActionItemDto> = emptyList(),
    @Json(name = "early_warnings") val earlyWarnings: List<EarlyWarningAlertDto> = emptyList(),
    @Json(name = "recent_uploads") val recentUploads: List<String> = emptyList(),
    @Json(name = "ai_recommendations") val aiRecommendations: List<String> = emptyList(),
    @Json(name = "upcoming_tests") val upcomingTests: List<String> = emptyList(),
    @Json(name = "longitudinal_summary") val longitudinalSummary: String?,
    @Json(name = "key_insights") val keyInsights: List<String> = emptyList(),
    @Json(name = "concierge_level") val conciergeLevel: Int,
    @Json(name = "generated_at") val generatedAt: String?
)
