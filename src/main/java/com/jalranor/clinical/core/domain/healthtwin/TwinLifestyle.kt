/*
 * Holds lifestyle details where every field is nullable, so any may be unknown.
 */
package com.jalranor.clinical.core.domain.healthtwin

data class TwinLifestyle(
  val exercise: String?,
  val smoking: String?,
  val alcohol: String?,
  val sleepHoursAvg: Double?,
  val activityLevel: String?,
)
