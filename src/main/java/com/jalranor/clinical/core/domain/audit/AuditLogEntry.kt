/*
 * One audit record: an action and timestamp, with optional user, resource and details.
 */
package com.jalranor.clinical.core.domain.audit

data class AuditLogEntry(
    val id: String,
    val action: String,
    val userId: String?,
    val resourceType: String?,
    val resourceId: String?,
    val details: String?,
    val timestamp: String
)
