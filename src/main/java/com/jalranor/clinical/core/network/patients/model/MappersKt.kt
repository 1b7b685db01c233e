@file:JvmName("MappersKt")

package com.jalranor.clinical.core.network.patients.model

import com.jalranor.clinical.core.domain.patients.CurrentAdmission
import com.jalranor.clinical.core.domain.patients.PatientList
import com.jalranor.clinical.core.domain.patients.PatientResult
import com.jalranor.clinical.core.domain.patients.WorklistItem
import com.jalranor.clinical.core.domain.patients.WorklistList

fun CurrentAdmissionResponseDto.toDomain() = CurrentAdmission(
    id = id,
    admissionNo = admissionNo,
    title = title,
    description = description,
    status = status,
    assignedTo = assignedTo,
    createdAt = createdAt,
)

/**
 * A missing current admission stays null rather than becoming an empty admission.
 */
fun PatientResponseDto.toDomain() = PatientResult(
    id = id,
    tenantId = tenantId,
    fullName = fullName,
    mrn = mrn,
    dateOfBirth = dateOfBirth,
    age = age,
    gender = gender,
    phone = phone,
    insuranceProvider = insuranceProvider,
    allergies = allergies,
    medicalAlerts = medicalAlerts,
    currentAdmission = currentAdmission?.toDomain(),
    createdAt = createdAt,
)

/**
 * Total is copied unchanged, not recomputed from items, so the two can differ.
 */
fun PatientListResponseDto.toDomain() = PatientList(
    items = items.map { it.toDomain() },
    total = total,
)

fun WorklistItemResponseDto.toDomain() = WorklistItem(
    id = id,
    patientId = patientId,
    patientFullName = patientFullName,
    patientMrn = patientMrn,
    patientInsuranceProvider = patientInsuranceProvider,
    admissionNo = admissionNo,
    title = title,
    description = description,
    status = status,
    assignedTo = assignedTo,
    createdAt = createdAt,
)

fun WorklistListResponseDto.toDomain() = WorklistList(
    items = items.map { it.toDomain() },
    total = total,
)
