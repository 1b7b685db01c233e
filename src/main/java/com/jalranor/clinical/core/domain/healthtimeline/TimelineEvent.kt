/*
 * Holds one timeline entry, where only id, eventType and title are required and the rest may be
 * null.
 */
package com.jalranor.clinical.core.domain.healthtimeline

data class TimelineEvent(
    val id: String,
    val eventType: String,
    val title: String,
    val occurredAt: String?,
    val status: String?,
    val summary: String?,
    val reportId: String?,
)
