/*
 * Bundles everything a patient's health-intelligence dashboard shows into one immutable value,
 * combining profile, trends, risks, plans, alerts and text lists.
 */
package com.jalranor.clinical.core.domain.healthintelligence

/**
 * List fields are non-null types, so they can only be empty, not missing.
 */
data class HealthIntelligenceDashboard(
    val patientId: String,
    val profile: HealthProfile?,
    val reportCount: Int,
    val healthScore: Double?,
    val riskIndicators: List<String>,
    val biomarkerTrends: List<BiomarkerTrend>,
    val riskAssessments: List<RiskAssessment>,
    val actionPlans: List<ActionPlan>,
    val actionItems: List<DashboardActionItem>,
    val earlyWarnings: List<EarlyWarningAlert>,
    val recentUploads: List<String>,
    val aiRecommendations: List<String>,
    val upcomingTests: List<String>,
    val longitudinalSummary: String?,
    val keyInsights: List<String>,
    val conciergeLevel: Int,
    val generatedAt: String?
)
