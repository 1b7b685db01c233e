/*
 * Holds fetched audit entries alongside a separate total count.
 */
package com.jalranor.clinical.core.domain.audit

data class AuditLogList(
    val items: List<AuditLogEntry>,
    val total: Int
)
