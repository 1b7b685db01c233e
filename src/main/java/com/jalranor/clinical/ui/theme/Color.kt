package com.jalranor.clinical.ui.theme

import androidx.compose.ui.graphics.Color

// Red
val EmrRed      = Color(0xFFC0392B)
/**
 * Backs primaryContainer in the theme, with EmrText1 drawn on top.
 */
val EmrRedLight = Color(0xFFFDECEA)
val EmrRedMid   = Color(0xFFE05C4C)
val EmrRedDark  = Color(0xFF962D22)

// Backgrounds & Surfaces
val EmrBg         = Color(0xFFFFF8F5)
/**
 * Also serves as onPrimary, onSecondary and onError, so it must stay readable on EmrRed, EmrAI and
 * the error color.
 */
val EmrSurface    = Color(0xFFFFFFFF)
val EmrSurfaceAlt = Color(0xFFFFF2EE)

// Borders
val EmrBorder      = Color(0xFFEDE0DB)
val EmrBorderLight = Color(0xFFF7F0ED)

// Text
val EmrText1 = Color(0xFF1C1412)
val EmrText2 = Color(0xFF5C4D48)
val EmrText3 = Color(0xFF9C8880)

// AI
val EmrAI      = Color(0xFF4F46E5)
val EmrAILight = Color(0xFFEEF2FF)
val EmrAIDark  = Color(0xFF3730A3)

// Semantic
val EmrGreen      = Color(0xFF16A34A)
val EmrGreenLight = Color(0xFFDCFCE7)
val EmrOrange      = Color(0xFFD97706)
val EmrOrangeLight = Color(0xFFFEF3C7)

// ── Gray and Google button colors ────────────────────────────────────────────

val EmrGrayText    = Color(0xFF6B7280)  // gray text
val EmrGrayLight   = Color(0xFFF3F4F6)  // light gray surface
val EmrGrayBorder  = Color(0xFFE5E7EB)  // gray border

val EmrGoogleButtonBorder = Color(0xFFE2E8F0)   // Google sign-in button border
val EmrGoogleButtonText   = Color(0xFF3C4043)   // Google sign-in button label
