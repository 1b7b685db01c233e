/*
 * Output of one-shot processing; encounterId and draft may be null, context cannot.
 */
package com.jalranor.clinical.core.domain.emrvoice

data class VoiceProcessResult(
    val transcript: String,
    val language: String,
    val encounterId: String?,
    val context: Map<String, Any?>,
    val draft: Map<String, Any?>?
)
