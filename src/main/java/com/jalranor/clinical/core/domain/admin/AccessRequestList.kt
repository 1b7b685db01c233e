/*
 * Pairs summaries with a total stored apart from items.size.
 */
package com.jalranor.clinical.core.domain.admin

data class AccessRequestList(
    val items: List<AccessRequestSummary>,
    val total: Int,
)
