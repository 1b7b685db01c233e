/*
 * Holds one access request as plain values: status, language and timestamps are strings, and seven
 * nullable fields may be null.
 */
package com.jalranor.clinical.core.domain.admin

data class AccessRequestSummary(
    val id: String,
    val fullName: String,
    val email: String,
    val organization: String?,
    val roleInterest: String,
    val message: String,
    val language: String,
    val status: String,
    val tenantId: String?,
    val reviewedById: String?,
    val reviewedAt: String?,
    val rejectionReason: String?,
    val createdUserId: String?,
    val createdAt: String?,
)
