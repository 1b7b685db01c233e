package com.jalranor.clinical.core.domain.clinicalintelligence

import com.jalranor.clinical.core.domain.healthintelligence.EarlyWarningAlert

/** Result of early warnings API */
data class EarlyWarningsResult(
    val patientId: String,
    val alerts: List<EarlyWarningAlert>,
)
