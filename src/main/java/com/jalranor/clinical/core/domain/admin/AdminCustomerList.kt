/*
 * Holds customer summaries with a total that is stored separately, not computed from the list's
 * size.
 */
package com.jalranor.clinical.core.domain.admin

data class AdminCustomerList(
    val items: List<AdminCustomerSummary>,
    val total: Int,
)
