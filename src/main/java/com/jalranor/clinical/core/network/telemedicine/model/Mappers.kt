/*
 * Converts a session response DTO into the domain TelemedicineSession, copying its four fields
 * unchanged.
 */
package com.jalranor.clinical.core.network.telemedicine.model

import com.jalranor.clinical.core.domain.telemedicine.TelemedicineSession

fun TelemedicineSessionResponseDto.toDomain(): TelemedicineSession = TelemedicineSession(
    id = id,
    status = status,
    patientId = patientId,
    startedAt = startedAt,
)
