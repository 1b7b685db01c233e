/*
 * Groups medical history as non-null string lists, so an absent history is an empty list.
 */
package com.jalranor.clinical.core.domain.healthtwin

data class TwinMedical(
  val diagnoses: List<String>,
  val medications: List<String>,
  val allergies: List<String>,
)
