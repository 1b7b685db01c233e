/*
 * Converts the network dashboard model into the domain EnterpriseDashboard, passing each field
 * across unchanged.
 */
package com.jalranor.clinical.core.network.enterprise.model

import com.jalranor.clinical.core.domain.enterprise.EnterpriseDashboard

fun EnterpriseDashboardDto.toDomain() = EnterpriseDashboard(
    workforceCount = workforceCount,
    screeningCompleted = screeningCompleted,
    trends = trends,
    alerts = alerts
)
