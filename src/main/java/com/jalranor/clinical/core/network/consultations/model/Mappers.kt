/*
 * Converts the consultation network DTOs into domain result types by copying fields one for one,
 * with no renaming, defaulting or validation. The detail and history mappers call the smaller
 * mappers on their nested lists, so a change to a leaf mapper also changes both aggregate results.
 * Every function here is internal, so only code in the same module can call them.
 */
package com.jalranor.clinical.core.network.consultations.model

import com.jalranor.clinical.core.domain.consultations.ConsultationDetailResult
import com.jalranor.clinical.core.domain.consultations.ConsultationHistoryResult
import com.jalranor.clinical.core.domain.consultations.ConsultationResult
import com.jalranor.clinical.core.domain.consultations.LabRadiologyOrderResult
import com.jalranor.clinical.core.domain.consultations.MedicationOrderResult

/**
 * Copies each field as is, including the SOAP sections, ICD-10 codes and AI draft, so any null or
 * unexpected status from the server reaches the domain unchanged.
 */
internal fun ConsultationResponseDto.toDomain(): ConsultationResult = ConsultationResult(
    id = id, patientId = patientId, doctorId = doctorId, status = status,
    chiefComplaint = chiefComplaint, soapSubjective = soapSubjective,
    soapObjective = soapObjective, soapAssessment = soapAssessment,
    soapIcd10Codes = soapIcd10Codes, soapPlan = soapPlan, doctorNotes = doctorNotes,
    aiDraft = aiDraft, createdAt = createdAt, updatedAt = updatedAt,
)

/**
 * This is a plain field copy, so durationDays, quantity and isPrn reach the domain exactly as
 * parsed.
 */
internal fun MedicationOrderResponseDto.toDomain(): MedicationOrderResult = MedicationOrderResult(
    id = id, consultationId = consultationId, patientId = patientId,
    medicationName = medicationName, catalogId = catalogId, brandName = brandName,
    dosageForm = dosageForm, strength = strength, route = route, dosage = dosage,
    frequency = frequency, duration = duration, durationDays = durationDays,
    isPrn = isPrn, quantity = quantity, instructions = instructions,
    status = status, createdAt = createdAt,
)

/**
 * Uses the same one-to-one copy, so orderType, priority and status remain raw strings rather than
 * being converted to typed values.
 */
internal fun LabRadiologyOrderResponseDto.toDomain(): LabRadiologyOrderResult = LabRadiologyOrderResult(
    id = id, consultationId = consultationId, patientId = patientId,
    orderType = orderType, testCode = testCode, testName = testName,
    priority = priority, instructions = instructions, status = status,
    createdAt = createdAt,
)

internal fun ConsultationDetailResponseDto.toDomain(): ConsultationDetailResult =
    ConsultationDetailResult(
        id = id, patientId = patientId, doctorId = doctorId, status = status,
        chiefComplaint = chiefComplaint, soapSubjective = soapSubjective,
        soapObjective = soapObjective, soapAssessment = soapAssessment,
        soapIcd10Codes = soapIcd10Codes, soapPlan = soapPlan, doctorNotes = doctorNotes,
        aiDraft = aiDraft, createdAt = createdAt, updatedAt = updatedAt,
        medicationOrders = medicationOrders.map { it.toDomain() },
        labRadiologyOrders = labRadiologyOrders.map { it.toDomain() },
    )

/**
 * Maps each history item and passes total through without recomputing it. For example, a page of
 * 20 items can carry a total of 57, so total need not equal items.size.
 */
internal fun ConsultationHistoryResponseDto.toDomain(): ConsultationHistoryResult =
    ConsultationHistoryResult(
        items = items.map { it.toDomain() },
        total = total,
    )
