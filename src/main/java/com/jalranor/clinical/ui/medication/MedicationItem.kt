package com.jalranor.clinical.ui.medication

/** A medication row of the consultation: its name, the dosage text, and its status. */
data class MedicationItem(
    val name: String,
    val dose: String,
    val status: String,
)
