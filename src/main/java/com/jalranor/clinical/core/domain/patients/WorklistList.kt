/*
 * Result of listWorklist; total is stored apart from items, not derived from their count.
 */
package com.jalranor.clinical.core.domain.patients

data class WorklistList(
    val items: List<WorklistItem>,
    val total: Int,
)
