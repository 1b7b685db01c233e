/*
 * Domain form of a backend reply that carries only a message.
 */
package com.jalranor.clinical.core.domain.auth

data class MessageResult(val message: String)
