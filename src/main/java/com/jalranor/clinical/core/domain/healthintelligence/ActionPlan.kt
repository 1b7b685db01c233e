/*
 * Immutable value for one patient's action plan, holding its items; status, dates and progress are
 * stored as given, unchecked.
 */
package com.jalranor.clinical.core.domain.healthintelligence

data class ActionPlan(
    val id: String,
    val patientId: String,
    val title: String,
    val programType: String,
    val status: String,
    val focusAreas: List<String>,
    val startDate: String?,
    val endDate: String?,
    val items: List<ActionPlanItem>,
    val progressPercent: Double,
)
