/*
 * Suspending contract for early-warning and biomarker lookups, each returning its payload wrapped
 * in NetworkResult.
 */
package com.jalranor.clinical.core.domain.clinicalintelligence

import com.jalranor.clinical.core.domain.NetworkResult

interface ClinicalIntelligenceRepository {
    suspend fun getEarlyWarnings(patientId: String, locale: String? = null): NetworkResult<EarlyWarningsResult>
    /**
     * Country defaults to "default" here but to null in getReportBiomarkers.
     */
    suspend fun parseBiomarkers(findings: List<Map<String, Any>>, country: String = "default"): NetworkResult<Map<String, Any>>
    suspend fun getReportBiomarkers(reportId: String, country: String? = null): NetworkResult<Map<String, Any>>
}
