package com.jalranor.clinical.core.domain.patients

// ── Result data classes ──────────────────────────────────────────────────────

data class PatientList(
    val items: List<PatientResult>,
    val total: Int,
)
