package com.jalranor.clinical.core.network.healthtwin.model

import com.jalranor.clinical.core.domain.healthtwin.HealthTwinProfile
import com.jalranor.clinical.core.domain.healthtwin.TwinDemographics
import com.jalranor.clinical.core.domain.healthtwin.TwinLifestyle
import com.jalranor.clinical.core.domain.healthtwin.TwinMedical
import com.jalranor.clinical.core.network.healthintelligence.model.toDomain

fun TwinDemographicsDto.toDomain() = TwinDemographics(age = age, gender = gender, ethnicity = ethnicity)
fun TwinLifestyleDto.toDomain() = TwinLifestyle(exercise = exercise, smoking = smoking, alcohol = alcohol, sleepHoursAvg = sleepHoursAvg, activityLevel = activityLevel)
fun TwinMedicalDto.toDomain() = TwinMedical(diagnoses = diagnoses, medications = medications, allergies = allergies)

/**
 * A null healthProfile stays null, and the map calls keep entry order, so an empty history yields
 * an empty list.
 */
fun HealthTwinProfileDto.toDomain() = HealthTwinProfile(
    patientId = patientId,
    demographics = demographics.toDomain(),
    lifestyle = lifestyle.toDomain(),
    medical = medical.toDomain(),
    healthProfile = healthProfile?.toDomain(),
    biomarkerHistory = biomarkerHistory.map { it.toDomain() },
    riskAssessments = riskAssessments.map { it.toDomain() },
    twinVersion = twinVersion,
    lastUpdated = lastUpdated
)
