/*
 * Carries one medication search result with a required id and generic name, list fields for
 * brands, forms, strengths and routes, and optional dosing text.
 */
package com.jalranor.clinical.core.domain.medications

data class MedicationSearchItem(
  val id: String,
  val category: String?,
  val genericName: String,
  val brands: List<String>,
  val dosageForms: List<String>,
  val strengths: List<String>,
  val routes: List<String>,
  val usualAdultDose: String?,
  val suggestedFrequency: String?,
  val commonIndications: String?,
  val highAlert: Boolean,
  val controlled: Boolean,
  val notes: String?,
)
