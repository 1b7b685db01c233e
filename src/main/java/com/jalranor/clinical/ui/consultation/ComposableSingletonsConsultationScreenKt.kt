package com.jalranor.clinical.ui.consultation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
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

/** Singleton content lambdas for the back-navigation dialog. */
internal object ComposableSingletonsConsultationScreenKt {

    /** Confirm-button label for the back-navigation dialog. */
    internal val backDialogConfirm: @Composable RowScope.() -> Unit = {
        Text("Yes, Go Back", fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = IbmPlexSans)
    }

    /** Dismiss-button label for the back-navigation dialog. */
    internal val backDialogDismiss: @Composable RowScope.() -> Unit = {
        Text("Stay", fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = IbmPlexSans, color = EmrText2)
    }

    /** Warning icon for the back-navigation dialog. */
    internal val backDialogIcon: @Composable () -> Unit = {
        Box(
            Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(EmrRedLight),
            contentAlignment = Alignment.Center,
        ) {
            // The null content description marks the icon as decorative, so screen readers skip it
            // and the dialog's title and body text carry the warning instead. Centred at 24dp
            // inside the 48dp circle, the glyph leaves a 12dp ring of the light red fill on every
            // side: (48 - 24) / 2 = 12. The tint uses EmrRed against that EmrRedLight background.
            Icon(Icons.Filled.Warning, null, Modifier.size(24.dp), tint = EmrRed)
        }
    }

    /** Title for the back-navigation dialog. */
    internal val backDialogTitle: @Composable () -> Unit = {
        Text("Back to Worklist?", fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = IbmPlexSans, color = EmrText1)
    }

    /** Body text for the back-navigation dialog. */
    internal val backDialogText: @Composable () -> Unit = {
        Text(
            "Are you sure you want to go back to the worklist? Any unsaved notes will be lost.",
            fontSize = 13.sp,
            color = EmrText2,
            fontFamily = IbmPlexSans,
            lineHeight = 20.15.sp,
        )
    }
}
