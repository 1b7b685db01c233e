/*
 * Aggregates a patient's twin from demographics, lifestyle and medical parts plus data types from
 * the healthintelligence package.
 */
package com.jalranor.clinical.core.domain.healthtwin

import com.jalranor.clinical.core.domain.healthintelligence.BiomarkerTrend
import com.jalranor.clinical.core.domain.healthintelligence.HealthProfile
import com.jalranor.clinical.core.domain.healthintelligence.RiskAssessment

/**
 * healthProfile and lastUpdated may be null, while both lists and twinVersion are always present.
 */
data class HealthTwinProfile(
    val patientId: String,
    val demographics: TwinDemographics,
    val lifestyle: TwinLifestyle,
    val medical: TwinMedical,
    val healthProfile: HealthProfile?,
    val biomarkerHistory: List<BiomarkerTrend>,
    val riskAssessments: List<RiskAssessment>,
    val twinVersion: Int,
    val lastUpdated: String?,
)
