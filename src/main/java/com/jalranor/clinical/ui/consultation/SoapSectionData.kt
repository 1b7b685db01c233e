package com.jalranor.clinical.ui.consultation

import androidx.compose.ui.graphics.Color

/**
 * Display settings for one SOAP section: colours, placeholder and sample text.
 */
private data class SoapSectionData(
    val key: String,
    val label: String,
    val bgColor: Color,
    val borderColor: Color,
    val textColor: Color,
    val placeholder: String,
    val sample: String,
)
