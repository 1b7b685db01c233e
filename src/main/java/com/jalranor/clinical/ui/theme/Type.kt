/*
 * Defines IBM Plex Sans as a downloadable Google Font and builds the Material 3 Typography that
 * the app theme installs. The provider and the font name feed one FontFamily with four weights,
 * and every text style below uses that family. Roles not set here keep Material's defaults.
 */
package com.jalranor.clinical.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.unit.sp

import com.jalranor.clinical.R

/**
 * The authority, package and certificate array identify the Google Play services font provider,
 * which fonts are requested from.
 */
private val googleFontProvider = GoogleFont.Provider(
    providerAuthority  = "com.google.android.gms.fonts",
    providerPackage    = "com.google.android.gms",
    certificates       = R.array.com_google_android_gms_fonts_certs
)

private val ibmPlexSansFont = GoogleFont("IBM Plex Sans")

/**
 * Declares every weight the styles use: Normal for body text, Medium for labelSmall, SemiBold for
 * titleMedium, titleSmall and labelLarge, and Bold for titleLarge.
 */
val IbmPlexSans = FontFamily(
    Font(googleFont = ibmPlexSansFont, fontProvider = googleFontProvider, weight = FontWeight.Normal),
    Font(googleFont = ibmPlexSansFont, fontProvider = googleFontProvider, weight = FontWeight.Medium),
    Font(googleFont = ibmPlexSansFont, fontProvider = googleFontProvider, weight = FontWeight.SemiBold),
    Font(googleFont = ibmPlexSansFont, fontProvider = googleFontProvider, weight = FontWeight.Bold)
)

/**
 * Titles get negative tracking that tightens as size grows (24 sp gets -0.5 sp). Body styles step
 * 16/14/12 sp with line heights 24/20/16 sp. The spacing on labelSmall, 0.77 sp, equals 0.07 of
 * its 11 sp size.
 */
val Typography = Typography(
    titleLarge = TextStyle(
        fontSize      = 24.sp,
        fontWeight    = FontWeight.Bold,
        fontFamily    = IbmPlexSans,
        letterSpacing = (-0.5).sp,
        lineHeight    = 32.sp
    ),
    titleMedium = TextStyle(
        fontSize      = 20.sp,
        fontWeight    = FontWeight.SemiBold,
        fontFamily    = IbmPlexSans,
        letterSpacing = (-0.3).sp,
        lineHeight    = 28.sp
    ),
    titleSmall = TextStyle(
        fontSize      = 16.sp,
        fontWeight    = FontWeight.SemiBold,
        fontFamily    = IbmPlexSans,
        letterSpacing = 0.sp,
        lineHeight    = 22.sp
    ),
    bodyLarge = TextStyle(
        fontSize      = 16.sp,
        fontWeight    = FontWeight.Normal,
        fontFamily    = IbmPlexSans,
        letterSpacing = 0.sp,
        lineHeight    = 24.sp
    ),
    bodyMedium = TextStyle(
        fontSize      = 14.sp,
        fontWeight    = FontWeight.Normal,
        fontFamily    = IbmPlexSans,
        letterSpacing = 0.sp,
        lineHeight    = 20.sp
    ),
    bodySmall = TextStyle(
        fontSize      = 12.sp,
        fontWeight    = FontWeight.Normal,
        fontFamily    = IbmPlexSans,
        letterSpacing = 0.sp,
        lineHeight    = 16.sp
    ),
    labelLarge = TextStyle(
        fontSize      = 15.sp,
        fontWeight    = FontWeight.SemiBold,
        fontFamily    = IbmPlexSans,
        letterSpacing = 0.sp,
        lineHeight    = 20.sp
    ),
    labelSmall = TextStyle(
        fontSize      = 11.sp,
        fontWeight    = FontWeight.Medium,
        fontFamily    = IbmPlexSans,
        letterSpacing = 0.77.sp,
        lineHeight    = 16.sp
    )
)
