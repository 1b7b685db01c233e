/*
 * Holds the dashboard's counts, its trend rows as string-keyed maps, and its alert texts.
 */
package com.jalranor.clinical.core.domain.enterprise

data class EnterpriseDashboard(
    val workforceCount: Int,
    val screeningCompleted: Int,
    val trends: List<Map<String, Any>>,
    val alerts: List<String>,
)
