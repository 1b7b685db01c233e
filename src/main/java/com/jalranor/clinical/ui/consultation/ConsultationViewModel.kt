package com.jalranor.clinical.ui.consultation

import com.jalranor.clinical.core.domain.consultations.LabRadiologyOrderInput
import com.jalranor.clinical.core.domain.consultations.LabRadiologyOrderResult
import com.jalranor.clinical.core.domain.consultations.MedicationOrderInput
import com.jalranor.clinical.core.domain.consultations.MedicationOrderResult
import com.jalranor.clinical.ui.medication.LabRadItem
import com.jalranor.clinical.ui.medication.MedicationItem

/** Maps a UI medication row to the medication order input. */
private fun MedicationItem.toMedInput() = MedicationOrderInput(medicationName = name, dosage = dose)

/** Maps a UI lab/radiology row to the lab/radiology order input; a blank note becomes null. */
private fun LabRadItem.toLabInput() = LabRadiologyOrderInput(orderType = type.lowercase(), testName = name, priority = priority, instructions = note.ifBlank { null })

/** Maps a medication order result back to a UI row. */
private fun MedicationOrderResult.toUiMedication(): MedicationItem =
    MedicationItem(name = medicationName, dose = dosage ?: strength ?: "", status = "available")

/** Maps a lab/radiology order result back to a UI row. */
private fun LabRadiologyOrderResult.toUiLabItem(): LabRadItem =
    LabRadItem(type = orderType.uppercase(), name = testName, note = instructions ?: "", priority = priority)
