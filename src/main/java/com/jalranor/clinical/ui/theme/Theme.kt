/*
 * Maps the Emr palette defined in this package onto a Material 3 light color scheme and installs
 * it, with the shared Typography, around any composable content. The scheme is built once, and
 * there is no dark variant.
 */
package com.jalranor.clinical.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The error role uses a literal red instead of a palette value. The secondary roles use the AI
 * indigo family.
 */
private val EmrColorScheme = lightColorScheme(
    primary              = EmrRed,
    onPrimary            = EmrSurface,
    primaryContainer     = EmrRedLight,
    onPrimaryContainer   = EmrText1,
    secondary            = EmrAI,
    onSecondary          = EmrSurface,
    secondaryContainer   = EmrAILight,
    onSecondaryContainer = EmrAI,
    background           = EmrBg,
    onBackground         = EmrText1,
    surface              = EmrSurface,
    onSurface            = EmrText1,
    surfaceVariant       = EmrSurfaceAlt,
    onSurfaceVariant     = EmrText2,
    error                = Color(0xFFEF4444),
    onError              = EmrSurface,
    outline              = EmrBorder,
    outlineVariant       = EmrBorderLight
)

/**
 * Wrap each screen's root in this so MaterialTheme lookups resolve to these colors and text
 * styles.
 */
@Composable
fun JalranorClinicalAppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = EmrColorScheme,
        typography  = Typography,
        content     = content
    )
}
