package com.jalranor.clinical.core.domain.patients

/**
 * Worklist status — the queue state of an encounter.
 *
 * API values: `"pending" | "calling" | "skipped" | "in_progress" | "completed" | "cancelled"`.
 */
enum class WorklistStatus(val apiValue: String, val displayLabel: String) {
    PENDING("pending", "Waiting"),
    CALLING("calling", "Calling"),
    SKIPPED("skipped", "Skipped"),
    IN_PROGRESS("in_progress", "In consultation"),
    COMPLETED("completed", "Finished"),
    CANCELLED("cancelled", "Cancelled");

    /**
     * fromApi compares apiValue exactly and case-sensitively, so a differently cased value such as
     * "Pending" also falls back to PENDING.
     */
    companion object {
        /** Unknown API values fall back to [PENDING]. */
        fun fromApi(value: String): WorklistStatus =
            entries.firstOrNull { it.apiValue == value } ?: PENDING
    }
}
