/*
 * Moshi-mapped shape of the health twin profile read from the network, combining demographic,
 * lifestyle and medical sections with an optional health profile, biomarker trends and risk
 * assessments.
 */
package com.jalranor.clinical.core.network.healthtwin.model

import com.jalranor.clinical.core.network.healthintelligence.model.BiomarkerTrendDto
import com.jalranor.clinical.core.network.healthintelligence.model.HealthProfileResponseDto
import com.jalranor.clinical.core.network.healthintelligence.model.RiskAssessmentDto
import com.squareup.moshi.Json

/**
 * Missing history or risk lists fall back to empty lists, while the three sections and twinVersion
 * have no default, so JSON lacking them fails to parse.
 */
data class HealthTwinProfileDto(
    @Json(name = "patient_id") val patientId: String,
    @Json(name = "demographics") val demographics: TwinDemographicsDto,
    @Json(name = "lifestyle") val lifestyle: TwinLifestyleDto,
    @Json(name = "medical") val medical: TwinMedicalDto,
    @Json(name = "health_profile") val healthProfile: HealthProfileResponseDto?,
    @Json(name = "biomarker_history") val biomarkerHistory: List<BiomarkerTrendDto> = emptyList(),
    @Json(name = "risk_assessments") val riskAssessments: List<RiskAssessmentDto> = emptyList(),
    @Json(name = "twin_version") val twinVersion: Int,
    @Json(name = "last_updated") val lastUpdated: String?
)
