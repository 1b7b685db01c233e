package com.jalranor.clinical.ui.ai

import androidx.compose.ui.graphics.Color

/**
 * Private to this file; badge colours are held per section.
 */
private data class SoapSectionMeta(
    val key: String,
    val label: String,
    val badgeBg: Color,
    val badgeBorder: Color,
    val badgeText: Color
)
