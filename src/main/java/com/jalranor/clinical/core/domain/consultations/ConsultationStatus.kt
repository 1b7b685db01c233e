package com.jalranor.clinical.core.domain.consultations

/** Consultation lifecycle values with their API representation; unknown values map to DRAFT. */
enum class ConsultationStatus(val apiValue: String) {
    DRAFT("draft"),
    IN_PROGRESS("in_progress"),
    SUBMITTED("submitted"),
    APPROVED("approved");

    companion object {
        /**
         * Matching is exact and case-sensitive; any unmatched value returns DRAFT instead of
         * throwing.
         */
        fun fromApi(value: String): ConsultationStatus =
            entries.firstOrNull { it.apiValue == value } ?: DRAFT
    }
}
