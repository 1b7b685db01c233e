/*
 * Immutable value pairing an action title with its category and priority strings.
 */
package com.jalranor.clinical.core.domain.healthintelligence

data class DashboardActionItem(
    val title: String,
    val category: String,
    val priority: String,
)
