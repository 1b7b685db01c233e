/*
 * Immutable holder for a report's patient identity fields, together with report metadata and
 * match, review and confidence fields; every property is nullable, so consumers must handle any of
 * them being absent.
 */
package com.jalranor.clinical.core.domain.reports

data class ReportPatientIdentity(
    val name: String?,
    val medicalRecordNumber: String?,
    val dateOfBirth: String?,
    val gender: String?,
    val age: String?,
    val address: String?,
    val hospital: String?,
    val reportType: String?,
    val reportDate: String?,
    val fileCount: Int?,
    val matchedPatientId: String?,
    val matchLevel: String?,
    val requiresReview: Boolean?,
    val overallConfidence: Double?,
    val sourceFilename: String?,
)
