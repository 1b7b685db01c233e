package com.jalranor.clinical.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalranor.clinical.ui.theme.EmrBg
import com.jalranor.clinical.ui.theme.EmrBorder
import com.jalranor.clinical.ui.theme.EmrBorderLight
import com.jalranor.clinical.ui.theme.EmrRed
import com.jalranor.clinical.ui.theme.EmrRedLight
import com.jalranor.clinical.ui.theme.EmrSurface
import com.jalranor.clinical.ui.theme.EmrText1
import com.jalranor.clinical.ui.theme.EmrText2
import com.jalranor.clinical.ui.theme.EmrText3
import com.jalranor.clinical.ui.theme.IbmPlexSans

/**
 * Settings: a header with back and the clinician's initials, the setting sections, and sign-out.
 * On wide windows the sections keep a readable width in the middle.
 */
@Composable
fun SettingsScreen(
    windowSizeClass: WindowSizeClass,
    clinicianInitials: String,
    onBack: () -> Unit,
    onSignOut: () -> Unit,
    isLoading: Boolean,
) {
    val maxWidth = if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) 600.dp else 720.dp
    Column(Modifier.fillMaxSize().background(EmrBg)) {
        Row(
            Modifier.fillMaxWidth().background(EmrSurface).padding(horizontal = 8.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = EmrText1)
            }
            Text("Settings", color = EmrText1, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                fontFamily = IbmPlexSans, modifier = Modifier.weight(1f))
            Box(Modifier.size(36.dp).clip(CircleShape).background(EmrRedLight), contentAlignment = Alignment.Center) {
                Text(clinicianInitials, color = EmrRed, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = IbmPlexSans)
            }
        }
        HorizontalDivider(color = EmrBorder)
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(Modifier.widthIn(max = maxWidth).fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                SettingsSection("Signature & License", signatureRows)
                SettingsSection("Active Sessions", deviceRow)
                SettingsSection("Activity & Audit", historyRows)
                SettingsSection("Help", helpRows)
                Button(
                    onClick = onSignOut,
                    enabled = !isLoading,
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = EmrRed),
                ) {
                    if (isLoading) {
                        CircularProgressIndicator(Modifier.size(18.dp), color = EmrSurface, strokeWidth = 2.dp)
                    } else {
                        Text("Sign Out", fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = IbmPlexSans)
                    }
                }
            }
        }
    }
}

@Composable
private fun SettingsSection(title: String, rows: @Composable () -> Unit) {
    Column {
        Text(title.uppercase(), color = EmrText3, fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
            fontFamily = IbmPlexSans, modifier = Modifier.padding(start = 4.dp, bottom = 6.dp))
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(EmrSurface)
                .border(1.dp, EmrBorder, RoundedCornerShape(12.dp))
        ) { rows() }
    }
}

/** One tappable settings row: an emoji icon tile, a title, an optional subtitle and badge. */
@Composable
fun SettingsRow(icon: String, title: String, subtitle: String? = null, onClick: () -> Unit, badge: String? = null) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(34.dp).clip(RoundedCornerShape(9.dp)).background(EmrBorderLight), contentAlignment = Alignment.Center) {
            Text(icon, fontSize = 15.sp)
        }
        Column(Modifier.weight(1f)) {
            Text(title, color = EmrText1, fontSize = 13.sp, fontWeight = FontWeight.Medium, fontFamily = IbmPlexSans)
            if (subtitle != null) {
                Spacer(Modifier.height(1.dp))
                Text(subtitle, color = EmrText3, fontSize = 11.sp, fontFamily = IbmPlexSans)
            }
        }
        if (badge != null) {
            Text(badge, color = EmrText2, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = IbmPlexSans,
                modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(EmrBorderLight).padding(horizontal = 8.dp, vertical = 3.dp))
        }
    }
}

@Composable
fun RowDivider() {
    HorizontalDivider(Modifier.padding(start = 62.dp), color = EmrBorderLight)
}
