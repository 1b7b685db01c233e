/*
 * Record summaries plus a total count that nothing ties to items.size.
 */
package com.jalranor.clinical.core.domain.admin

data class AdminMedicalRecordList(
    val items: List<AdminMedicalRecordSummary>,
    val total: Int
)
