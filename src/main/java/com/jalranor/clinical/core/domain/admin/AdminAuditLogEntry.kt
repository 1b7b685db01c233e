/*
 * Holds one audit record; only id, action and timestamp are non-null.
 */
package com.jalranor.clinical.core.domain.admin

data class AdminAuditLogEntry(
    val id: String,
    val action: String,
    val userId: String?,
    val userEmail: String?,
    val resourceType: String?,
    val resourceId: String?,
    val details: String?,
    val timestamp: String,
)
