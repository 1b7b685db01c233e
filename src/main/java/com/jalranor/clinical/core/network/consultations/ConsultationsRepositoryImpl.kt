package com.jalranor.clinical.core.network.consultations

import com.jalranor.clinical.core.domain.consultations.LabRadiologyOrderInput
import com.jalranor.clinical.core.domain.consultations.MedicationOrderInput
import com.jalranor.clinical.core.domain.consultations.SoapInput
import com.jalranor.clinical.core.network.consultations.model.LabRadiologyOrderCreateRequest
import com.jalranor.clinical.core.network.consultations.model.MedicationOrderCreateRequest
import com.jalranor.clinical.core.network.consultations.model.SoapUpdateRequest

/**
 * Field-by-field copy. A field added to SoapInput is not sent until it is mapped here too.
 */
private fun SoapInput.toRequest(): SoapUpdateRequest =
    SoapUpdateRequest(
        subjective = subjective,
        objective = objective,
        assessment = assessment,
        icd10Codes = icd10Codes,
        plan = plan,
        doctorNotes = doctorNotes
    )

/**
 * Both the duration text and durationDays are passed through unchanged. Nothing here checks that
 * they agree.
 */
private fun MedicationOrderInput.toRequest(): MedicationOrderCreateRequest =
    MedicationOrderCreateRequest(
        medicationName = medicationName,
        catalogId = catalogId,
        brandName = brandName,
        dosageForm = dosageForm,
        strength = strength,
        route = route,
        dosage = dosage,
        frequency = frequency,
        duration = duration,
        durationDays = durationDays,
        isPrn = isPrn,
        quantity = quantity,
        instructions = instructions
    )

/**
 * Every field is copied unchanged, including priority. No defaults are filled in.
 */
private fun LabRadiologyOrderInput.toRequest(): LabRadiologyOrderCreateRequest =
    LabRadiologyOrderCreateRequest(
        orderType = orderType,
        testName = testName,
        testCode = testCode,
        priority = priority,
        instructions = instructions
    )
