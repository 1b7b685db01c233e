package com.jalranor.clinical.core.network.clinicalintelligence.model

import com.jalranor.clinical.core.domain.clinicalintelligence.EarlyWarningsResult
import com.jalranor.clinical.core.network.healthintelligence.model.toDomain

// Alerts are mapped with the health intelligence alert mapper
fun EarlyWarningsResponseDto.toDomain(): EarlyWarningsResult = EarlyWarningsResult(
    patientId = patientId,
    alerts = alerts.map { it.toDomain() },
)
