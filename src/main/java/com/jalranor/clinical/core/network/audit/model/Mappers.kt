/*
 * Copies audit DTO fields into domain objects in constructor order. The list version maps each
 * item and keeps total unchanged.
 */
package com.jalranor.clinical.core.network.audit.model

import com.jalranor.clinical.core.domain.audit.AuditLogEntry
import com.jalranor.clinical.core.domain.audit.AuditLogList

fun AuditLogEntryResponse.toDomain(): AuditLogEntry =
    AuditLogEntry(id, action, userId, resourceType, resourceId, details, timestamp)

fun AuditLogListResponse.toDomain(): AuditLogList = AuditLogList(items.map { it.toDomain() }, total)
