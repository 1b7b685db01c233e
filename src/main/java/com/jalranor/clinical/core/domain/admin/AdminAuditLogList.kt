/*
 * Pairs audit entries with a total stored apart from items.size.
 */
package com.jalranor.clinical.core.domain.admin

data class AdminAuditLogList(
    val items: List<AdminAuditLogEntry>,
    val total: Int,
)
