/*
 * Immutable value for one step of an action plan, tagged with a week number.
 */
package com.jalranor.clinical.core.domain.healthintelligence

data class ActionPlanItem(
    val id: String,
    val weekNumber: Int,
    val category: String,
    val title: String,
    val description: String?,
    val status: String,
    val dueDate: String?,
)
