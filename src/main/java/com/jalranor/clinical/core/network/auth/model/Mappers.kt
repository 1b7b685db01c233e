/*
 * Copies token and message replies into their domain types field by field, adding no checks or
 * defaults.
 */
package com.jalranor.clinical.core.network.auth.model

import com.jalranor.clinical.core.domain.auth.MessageResult
import com.jalranor.clinical.core.domain.auth.TokenResult

fun TokenResponse.toDomain(): TokenResult = TokenResult(accessToken, refreshToken, tokenType)

fun MessageResponse.toDomain(): MessageResult = MessageResult(message)
