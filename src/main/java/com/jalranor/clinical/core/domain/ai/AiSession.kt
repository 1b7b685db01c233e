/*
 * Describes one AI session with its status, optional patient reference and language.
 */
package com.jalranor.clinical.core.domain.ai

data class AiSession(
    val id: String,
    val status: String,
    val patientReference: String?,
    val preferredLanguage: String
)
