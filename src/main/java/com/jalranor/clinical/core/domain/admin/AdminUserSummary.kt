/*
 * Carries one user as the admin area sees it. Only tenantId and createdAt are nullable.
 */
package com.jalranor.clinical.core.domain.admin

data class AdminUserSummary(
    val id: String,
    val email: String,
    val fullName: String,
    val role: String,
    val tenantId: String?,
    val isActive: Boolean,
    val googleLinked: Boolean,
    val googleSignInDisabled: Boolean,
    val createdAt: String?,
)
