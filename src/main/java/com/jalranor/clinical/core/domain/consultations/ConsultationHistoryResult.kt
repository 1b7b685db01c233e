/*
 * Pairs a list of detailed consultations with a total count that is carried separately.
 */
package com.jalranor.clinical.core.domain.consultations

data class ConsultationHistoryResult(
    val items: List<ConsultationDetailResult>,
    val total: Int
)
