/*
 * Holds admin user summaries together with a total count stored separately from items.
 */
package com.jalranor.clinical.core.domain.admin

data class AdminUserList(
    val items: List<AdminUserSummary>,
    val total: Int,
)
