package com.jalranor.clinical.core.network.admin.model

import com.jalranor.clinical.core.domain.admin.AccessRequestList
import com.jalranor.clinical.core.domain.admin.AccessRequestSummary
import com.jalranor.clinical.core.domain.admin.AdminAuditLogEntry
import com.jalranor.clinical.core.domain.admin.AdminAuditLogList
import com.jalranor.clinical.core.domain.admin.AdminCustomerDetail
import com.jalranor.clinical.core.domain.admin.AdminCustomerList
import com.jalranor.clinical.core.domain.admin.AdminCustomerSummary
import com.jalranor.clinical.core.domain.admin.AdminDashboardStats
import com.jalranor.clinical.core.domain.admin.AdminDoctorList
import com.jalranor.clinical.core.domain.admin.AdminDoctorSummary
import com.jalranor.clinical.core.domain.admin.AdminHealthProfileSummary
import com.jalranor.clinical.core.domain.admin.AdminMedicalRecordList
import com.jalranor.clinical.core.domain.admin.AdminMedicalRecordSummary
import com.jalranor.clinical.core.domain.admin.AdminUserList
import com.jalranor.clinical.core.domain.admin.AdminUserSummary

/**
 * Counts are copied as received; nothing here derives them or checks them against one another.
 */
internal fun AdminDashboardStatsDto.toDomain(): AdminDashboardStats = AdminDashboardStats(
    userCount = userCount,
    customerCount = customerCount,
    doctorCount = doctorCount,
    medicalRecordCount = medicalRecordCount,
    auditLogCount = auditLogCount,
    pendingAccessRequestCount = pendingAccessRequestCount,
)

/**
 * Both Google flags are carried separately, so an account that is linked but has Google sign-in
 * disabled keeps both values.
 */
internal fun AdminUserSummaryDto.toDomain(): AdminUserSummary = AdminUserSummary(
    id = id,
    email = email,
    fullName = fullName,
    role = role,
    tenantId = tenantId,
    isActive = isActive,
    googleLinked = googleLinked,
    googleSignInDisabled = googleSignInDisabled,
    createdAt = createdAt,
)

/**
 * total is taken from the response, not from items.size, so a response with 20 items and a total
 * of 500 stays 20 and 500; map keeps the items' order.
 */
internal fun AdminUserListResponseDto.toDomain(): AdminUserList = AdminUserList(
    items = items.map { it.toDomain() },
    total = total,
)

/**
 * The review fields are passed through whatever the status says, so no consistency between status
 * and reviewer, rejection reason or created user is enforced here.
 */
internal fun AccessRequestSummaryDto.toDomain(): AccessRequestSummary = AccessRequestSummary(
    id = id,
    fullName = fullName,
    email = email,
    organization = organization,
    roleInterest = roleInterest,
    message = message,
    language = language,
    status = status,
    tenantId = tenantId,
    reviewedById = reviewedById,
    reviewedAt = reviewedAt,
    rejectionReason = rejectionReason,
    createdUserId = createdUserId,
    createdAt = createdAt,
)

/**
 * Same shape as the user list: items are mapped in order and the server's total is kept unchanged.
 */
internal fun AccessRequestListResponseDto.toDomain(): AccessRequestList = AccessRequestList(
    items = items.map { it.toDomain() },
    total = total,
)

/**
 * reportCount and hasHealthProfile come from the server as they are and are not computed from
 * other fields.
 */
internal fun AdminCustomerSummaryDto.toDomain(): AdminCustomerSummary = AdminCustomerSummary(
    id = id,
    tenantId = tenantId,
    fullName = fullName,
    mrn = mrn,
    dateOfBirth = dateOfBirth,
    gender = gender,
    phone = phone,
    insuranceProvider = insuranceProvider,
    reportCount = reportCount,
    hasHealthProfile = hasHealthProfile,
    createdAt = createdAt,
)

internal fun AdminCustomerListResponseDto.toDomain(): AdminCustomerList = AdminCustomerList(
    items = items.map { it.toDomain() },
    total = total,
)

/**
 * Measurements and the condition and goal fields are passed through without unit conversion or
 * filtering.
 */
internal fun AdminHealthProfileSummaryDto.toDomain(): AdminHealthProfileSummary = AdminHealthProfileSummary(
    id = id,
    heightCm = heightCm,
    weightKg = weightKg,
    activityLevel = activityLevel,
    chronicConditions = chronicConditions,
    healthGoals = healthGoals,
)

/**
 * Repeats every summary field and adds detail-only ones, so a field added to the customer summary
 * must also be added here. The health profile is mapped through a safe call, so a null profile
 * stays null instead of failing.
 */
internal fun AdminCustomerDetailDto.toDomain(): AdminCustomerDetail = AdminCustomerDetail(
    id = id,
    tenantId = tenantId,
    fullName = fullName,
    mrn = mrn,
    dateOfBirth = dateOfBirth,
    gender = gender,
    phone = phone,
    insuranceProvider = insuranceProvider,
    reportCount = reportCount,
    hasHealthProfile = hasHealthProfile,
    createdAt = createdAt,
    allergies = allergies,
    medicalAlerts = medicalAlerts,
    healthProfile = healthProfile?.toDomain(),
    biomarkerCount = biomarkerCount,
    consultationCount = consultationCount,
)

internal fun AdminDoctorSummaryDto.toDomain(): AdminDoctorSummary = AdminDoctorSummary(
    id = id,
    email = email,
    fullName = fullName,
    role = role,
    tenantId = tenantId,
    isActive = isActive,
    createdAt = createdAt,
)

internal fun AdminDoctorListResponseDto.toDomain(): AdminDoctorList = AdminDoctorList(
    items = items.map { it.toDomain() },
    total = total,
)

/**
 * Patient and uploader names are copied alongside their ids, and no lookup happens here.
 */
internal fun AdminMedicalRecordSummaryDto.toDomain(): AdminMedicalRecordSummary = AdminMedicalRecordSummary(
    id = id,
    tenantId = tenantId,
    patientId = patientId,
    patientName = patientName,
    uploadedBy = uploadedBy,
    uploaderName = uploaderName,
    title = title,
    status = status,
    fileReference = fileReference,
    createdAt = createdAt,
)

internal fun AdminMedicalRecordListResponseDto.toDomain(): AdminMedicalRecordList = AdminMedicalRecordList(
    items = items.map { it.toDomain() },
    total = total,
)

/**
 * details and timestamp are passed through unparsed, in whatever form the DTO holds them.
 */
internal fun AdminAuditLogEntryDto.toDomain(): AdminAuditLogEntry = AdminAuditLogEntry(
    id = id,
    action = action,
    userId = userId,
    userEmail = userEmail,
    resourceType = resourceType,
    resourceId = resourceId,
    details = details,
    timestamp = timestamp,
)

internal fun AdminAuditLogListResponseDto.toDomain(): AdminAuditLogList = AdminAuditLogList(
    items = items.map { it.toDomain() },
    total = total,
)
