/*
 * Holds composable lambdas that each emit one group of settings rows, so a settings screen can
 * drop them into its own sections. Each lambda lays out its rows in call order, with RowDivider
 * calls between neighbouring rows. The signature, history and help groups build every row through
 * SettingsRow, while the device group draws its two rows directly with Row, Box and Text. All
 * labels and icons are fixed literals, and the only outside values read are theme constants, so
 * the lambdas share no state.
 */
package com.jalranor.clinical.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalranor.clinical.ui.theme.EmrBorder
import com.jalranor.clinical.ui.theme.EmrGrayLight
import com.jalranor.clinical.ui.theme.EmrGreen
import com.jalranor.clinical.ui.theme.EmrGreenLight
import com.jalranor.clinical.ui.theme.EmrText1
import com.jalranor.clinical.ui.theme.EmrText2
import com.jalranor.clinical.ui.theme.EmrText3
import com.jalranor.clinical.ui.theme.IbmPlexSans

/**
 * Stored as a value of composable function type so callers can pass it as slot content; it adds no
 * container of its own, so the layout that invokes it arranges the rows.
 */
internal val signatureRows: @Composable () -> Unit = {
    SettingsRow("✍️", "E-Signature", "Used for e-prescriptions and discharge summaries",
        onClick = {}, badge = "Active")
    RowDivider()
    SettingsRow("🏥", "SIP / License Number", "No. SIP-2024-JKT-0892", onClick = {})
}

/**
 * Two hand-built rows with the same shape: a 34 dp tinted icon tile, a weighted text column and a
 * trailing element, which is a green status label in the first row and a bordered Revoke button in
 * the second.
 */
internal val deviceRow: @Composable () -> Unit = {
    Row(Modifier.fillMaxWidth().padding(horizontal=16.dp, vertical=12.dp),
        horizontalArrangement=Arrangement.spacedBy(12.dp), verticalAlignment=Alignment.CenterVertically) {
        // Clip comes before background, so the tint is painted inside the 9 dp rounded shape and
        // the tile shows rounded corners.
        Box(Modifier.size(34.dp).clip(RoundedCornerShape(9.dp)).background(EmrGreenLight), contentAlignment=Alignment.Center) {
            Text("📱", fontSize=15.sp)
        }
        // weight(1f) gives the text column all width left after the tile, the two 12 dp gaps and
        // the trailing element, which pushes that element to the row's end.
        Column(Modifier.weight(1f)) {
            Text("Samsung Galaxy Tab S9 (this device)", color=EmrText1, fontSize=12.sp, fontWeight=FontWeight.Medium, fontFamily=IbmPlexSans)
            Spacer(Modifier.height(1.dp))
            Text("Surabaya, ID · Active now", color=EmrText3, fontSize=11.sp, fontFamily=IbmPlexSans)
        }
        Text("● Now", color=EmrGreen, fontSize=11.sp, fontWeight=FontWeight.SemiBold, fontFamily=IbmPlexSans)
    }
    RowDivider()
    Row(Modifier.fillMaxWidth().padding(horizontal=16.dp, vertical=12.dp),
        horizontalArrangement=Arrangement.spacedBy(12.dp), verticalAlignment=Alignment.CenterVertically) {
        Box(Modifier.size(34.dp).clip(RoundedCornerShape(9.dp)).background(EmrGrayLight), contentAlignment=Alignment.Center) {
            Text("💻", fontSize=15.sp)
        }
        Column(Modifier.weight(1f)) {
            Text("Chrome · Windows PC", color=EmrText1, fontSize=12.sp, fontWeight=FontWeight.Medium, fontFamily=IbmPlexSans)
            Spacer(Modifier.height(1.dp))
            Text("Surabaya, ID · 2 hours ago", color=EmrText3, fontSize=11.sp, fontFamily=IbmPlexSans)
        }
        // Clip and border come before clickable, so the touch ripple stays within the 7 dp
        // corners; padding comes last, so it widens the content inside the border rather than
        // outside it.
        Box(Modifier.height(28.dp).clip(RoundedCornerShape(7.dp)).background(Color.Transparent)
            .border(1.dp,EmrBorder,RoundedCornerShape(7.dp)).clickable{}.padding(horizontal=12.dp), contentAlignment=Alignment.Center) {
            Text("Revoke", color=EmrText2, fontSize=11.sp, fontFamily=IbmPlexSans)
        }
    }
}

/**
 * The dividers sit only between rows, so the last row has none after it.
 */
internal val historyRows: @Composable () -> Unit = {
    SettingsRow("📋", "Login History", "View all sign-in events", onClick = {})
    RowDivider()
    SettingsRow("🗂️", "Data Access Log", "Records of patient data accessed", onClick = {})
    RowDivider()
    SettingsRow("🔄", "Sync Activity", "Last synced: Today, 08:41", onClick = {})
}

/**
 * The last two rows pass only an icon and a title, with no subtitle.
 */
internal val helpRows: @Composable () -> Unit = {
    SettingsRow("❓", "Help & Documentation", "User guides, FAQs", onClick = {})
    RowDivider()
    SettingsRow("💬", "Contact Support", "support@helpdesk.example", onClick = {})
    RowDivider()
    SettingsRow("📄", "Privacy Policy", onClick = {})
    RowDivider()
    SettingsRow("📃", "Terms of Service", onClick = {})
}
