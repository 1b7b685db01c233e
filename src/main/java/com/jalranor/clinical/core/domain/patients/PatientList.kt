package com.jalranor.clinical.core.domain.patients

// ── Výsledkové datové třídy ──────────────────────────────────────────────────

data class PatientList(
    val items: List<PatientResult>,
    val total: Int,
)
