/*
 * Describes the patient identity read from a report, together with how it was matched to a known
 * patient and whether that match needs review.
 */
package com.jalranor.clinical.core.network.reports.model

import com.squareup.moshi.Json

/**
 * Every field is nullable, so any detail may be absent, and the JSON keys are camelCase, unlike
 * the snake_case keys of the other report DTOs; dates and age stay raw strings.
 */
data class ReportPatientIdentityDto(
    @Json(name = "name")                val name: String?,
    @Json(name = "medicalRecordNumber") val medicalRecordNumber: String?,
    @Json(name = "dateOfBirth")         val dateOfBirth: String?,
    @Json(name = "gender")              val gender: String?,
    @Json(name = "age")                 val age: String?,
    @Json(name = "address")             val address: String?,
    @Json(name = "hospital")            val hospital: String?,
    @Json(name = "reportType")          val reportType: String?,
    @Json(name = "reportDate")          val reportDate: String?,
    @Json(name = "fileCount")           val fileCount: Int?,
    @Json(name = "matchedPatientId")    val matchedPatientId: String?,
    @Json(name = "matchLevel")          val matchLevel: String?,
    @Json(name = "requiresReview")      val requiresReview: Boolean?,
    @Json(name = "overallConfidence")   val overallConfidence: Double?,
    @Json(name = "sourceFilename")      val sourceFilename: String?,
)
