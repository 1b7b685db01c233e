/*
 * Pairs each job state with its lowercase API string; fromApi matches exactly, so "Completed"
 * would become QUEUED.
 */
package com.jalranor.clinical.core.domain.emrvoice

enum class VoiceJobStatus(val apiValue: String) {
    QUEUED("queued"),
    PROCESSING("processing"),
    COMPLETED("completed"),
    FAILED("failed");

    companion object {
        // Unknown API values fall back to QUEUED.
        fun fromApi(value: String): VoiceJobStatus = entries.firstOrNull { it.apiValue == value } ?: QUEUED
    }
}
