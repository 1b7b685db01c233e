/*
 * Holds the fixed composable pieces of the worklist screen: the content of a retry button and the
 * icon, title, confirm and dismiss parts of a cancel-admission dialog. Each is an object-level
 * val, so it is built once and every caller shares the same lambda. The ones typed with a RowScope
 * receiver can only be invoked inside a row-scoped slot, such as a button's content. They all use
 * IbmPlexSans and the Emr theme colors.
 */
package com.jalranor.clinical.ui.worklist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.jalranor.clinical.ui.theme.EmrRed
import com.jalranor.clinical.ui.theme.EmrRedLight
import com.jalranor.clinical.ui.theme.EmrText1
import com.jalranor.clinical.ui.theme.EmrText2
import com.jalranor.clinical.ui.theme.IbmPlexSans

object ComposableSingletonsWorklistScreen {

    /**
     * The icon has a null content description, so it is decorative and the "Retry" text alone
     * labels the control.
     */
    internal val retryButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.Refresh, contentDescription = null, modifier = Modifier.size(16.dp))
        Spacer(Modifier.width(6.dp))
        Text("Retry", fontSize = 13.sp, fontFamily = IbmPlexSans)
    }

    /**
     * Clipping before the background keeps the EmrRedLight fill inside the 48 dp circle, and the
     * centred 24 dp glyph leaves 12 dp on each side.
     */
    internal val cancelDialogIcon: @Composable () -> Unit = {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.size(48.dp).clip(CircleShape).background(
                EmrRedLight
            )
        ) {
            Icon(
                imageVector = Icons.Filled.Warning,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = EmrRed
            )
        }
    }

    /**
     * No color is set, so the label takes the content color of its enclosing slot, unlike the
     * dismiss label.
     */
    internal val cancelDialogConfirm: @Composable RowScope.() -> Unit = {
        Text(
            text = "Yes, Cancel",
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = IbmPlexSans
        )
    }

    internal val cancelDialogDismiss: @Composable RowScope.() -> Unit = {
        Text(
            text = "Keep",
            color = EmrText2,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = IbmPlexSans
        )
    }

    /**
     * At 16 sp bold, it stands above the 13 sp labels.
     */
    internal val cancelDialogTitle: @Composable () -> Unit = {
        Text(
            text = "Cancel Admission",
            color = EmrText1,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = IbmPlexSans
        )
    }
}
