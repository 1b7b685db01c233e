package com.jalranor.clinical.core.network.healthintelligence.model

import com.jalranor.clinical.core.domain.healthintelligence.ActionPlan
import com.jalranor.clinical.core.domain.healthintelligence.ActionPlanItem
import com.jalranor.clinical.core.domain.healthintelligence.BiomarkerTrend
import com.jalranor.clinical.core.domain.healthintelligence.BiomarkerTrendPoint
import com.jalranor.clinical.core.domain.healthintelligence.DashboardActionItem
import com.jalranor.clinical.core.domain.healthintelligence.EarlyWarningAlert
import com.jalranor.clinical.core.domain.healthintelligence.HealthIntelligenceDashboard
import com.jalranor.clinical.core.domain.healthintelligence.HealthProfile
import com.jalranor.clinical.core.domain.healthintelligence.IntelligenceRefreshResult
import com.jalranor.clinical.core.domain.healthintelligence.RiskAssessment

/**
 * bmi is copied from the response rather than computed from heightCm and weightKg, so the three
 * values stay exactly as the server sent them.
 */
fun HealthProfileResponseDto.toDomain(): HealthProfile = HealthProfile(
    id = id,
    patientId = patientId,
    heightCm = heightCm,
    weightKg = weightKg,
    bmi = bmi,
    activityLevel = activityLevel,
    sleepHoursAvg = sleepHoursAvg,
    familyHistory = familyHistory,
    chronicConditions = chronicConditions,
    currentMedications = currentMedications,
    dietaryPreferences = dietaryPreferences,
    healthGoals = healthGoals,
    biologicalAge = biologicalAge,
    intelligenceSummary = intelligenceSummary,
    intelligenceGeneratedAt = intelligenceGeneratedAt,
)

fun BiomarkerTrendPointDto.toDomain(): BiomarkerTrendPoint = BiomarkerTrendPoint(
    observedAt = observedAt,
    value = value,
    valueText = valueText,
    status = status,
    reportId = reportId,
)

/**
 * points keep the order of the DTO list with no sorting or filtering, so an empty list yields a
 * trend with no points; changePercent, direction and projectedBreachMonths are taken as given, not
 * derived from the points.
 */
fun BiomarkerTrendDto.toDomain(): BiomarkerTrend = BiomarkerTrend(
    code = code,
    name = name,
    unit = unit,
    referenceLow = referenceLow,
    referenceHigh = referenceHigh,
    points = points.map { it.toDomain() },
    changePercent = changePercent,
    direction = direction,
    insightEn = insightEn,
    insightId = insightId,
    projectedBreachMonths = projectedBreachMonths,
)

fun RiskAssessmentDto.toDomain(): RiskAssessment = RiskAssessment(
    id = id,
    condition = condition,
    conditionLabel = conditionLabel,
    score = score,
    tier = tier,
    factors = factors,
    narrative = narrative,
    computedAt = computedAt,
)

fun DashboardActionItemDto.toDomain(): DashboardActionItem = DashboardActionItem(
    title = title,
    category = category,
    priority = priority,
)

fun EarlyWarningAlertDto.toDomain(): EarlyWarningAlert = EarlyWarningAlert(
    code = code,
    severity = severity,
    message = message,
    changePercent = changePercent,
    direction = direction,
)

fun ActionPlanItemDto.toDomain(): ActionPlanItem = ActionPlanItem(
    id = id,
    weekNumber = weekNumber,
    category = category,
    title = title,
    description = description,
    status = status,
    dueDate = dueDate,
)

/**
 * progressPercent is copied, not recalculated from the statuses of the mapped items.
 */
fun ActionPlanResponseDto.toDomain(): ActionPlan = ActionPlan(
    id = id,
    patientId = patientId,
    title = title,
    programType = programType,
    status = status,
    focusAreas = focusAreas,
    startDate = startDate,
    endDate = endDate,
    items = items.map { it.toDomain() },
    progressPercent = progressPercent,
)

/**
 * profile goes through a safe call, so a missing profile stays null instead of failing. The six
 * DTO lists are mapped element by element, while riskIndicators, recentUploads, aiRecommendations,
 * upcomingTests and keyInsights are assigned directly with no conversion.
 */
fun HealthIntelligenceDashboardDto.toDomain(): HealthIntelligenceDashboard =
    HealthIntelligenceDashboard(
        patientId = patientId,
        profile = profile?.toDomain(),
        reportCount = reportCount,
        healthScore = healthScore,
        riskIndicators = riskIndicators,
        biomarkerTrends = biomarkerTrends.map { it.toDomain() },
        riskAssessments = riskAssessments.map { it.toDomain() },
        actionPlans = actionPlans.map { it.toDomain() },
        actionItems = actionItems.map { it.toDomain() },
        earlyWarnings = earlyWarnings.map { it.toDomain() },
        recentUploads = recentUploads,
        aiRecommendations = aiRecommendations,
        upcomingTests = upcomingTests,
        longitudinalSummary = longitudinalSummary,
        keyInsights = keyInsights,
        conciergeLevel = conciergeLevel,
        generatedAt = generatedAt,
    )

/**
 * dashboard is mapped with a plain call, so this relies on its type being non-null, unlike the
 * nullable profile inside it.
 */
fun IntelligenceRefreshResponseDto.toDomain(): IntelligenceRefreshResult =
    IntelligenceRefreshResult(dashboard = dashboard.toDomain(), refreshed = refreshed)
