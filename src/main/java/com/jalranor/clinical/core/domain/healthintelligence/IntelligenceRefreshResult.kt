/*
 * Pairs a dashboard with a boolean refreshed flag, both fixed at construction.
 */
package com.jalranor.clinical.core.domain.healthintelligence

data class IntelligenceRefreshResult(
    val dashboard: HealthIntelligenceDashboard,
    val refreshed: Boolean,
)
