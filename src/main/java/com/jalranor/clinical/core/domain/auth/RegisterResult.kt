/*
 * Holds the message and email returned by AuthRepository.register.
 */
package com.jalranor.clinical.core.domain.auth

data class RegisterResult(val message: String, val email: String)
