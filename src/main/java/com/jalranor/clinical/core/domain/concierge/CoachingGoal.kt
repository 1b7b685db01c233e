/*
 * Holds one coaching goal: category and title are required, while description and target may be
 * null.
 */
package com.jalranor.clinical.core.domain.concierge

data class CoachingGoal(val category: String, val title: String, val description: String?, val target: String?)
