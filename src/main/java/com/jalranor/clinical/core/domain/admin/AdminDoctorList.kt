/*
 * Holds doctor summaries with a total that is stored separately, not computed from the list's
 * size.
 */
package com.jalranor.clinical.core.domain.admin

data class AdminDoctorList(
    val items: List<AdminDoctorSummary>,
    val total: Int,
)
