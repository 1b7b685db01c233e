package com.jalranor.clinical.ui.medication

/** A laboratory ("LAB") or radiology ("RAD") row of the consultation, with its note and priority. */
data class LabRadItem(
    val type: String,
    val name: String,
    val note: String,
    val priority: String,
)
