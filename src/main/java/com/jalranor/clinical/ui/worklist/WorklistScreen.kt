/*
 * Draws the worklist from the view model's state flow. A header shows the clinician's initials and
 * a settings button. Below it, the current UiState picks one body: a spinner, an error with a
 * retry button, or a grid of patient cards. Card actions go back to the view model as status
 * updates, and its OpenConsultation events, collected in one effect, are passed on to
 * onPatientTap. A cancel request is first held in cancelTarget, which opens a confirmation dialog,
 * and only confirming sends the cancelled status. Each patient's status decides whether its card
 * can be opened or shows buttons.
 */
package com.jalranor.clinical.ui.worklist

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jalranor.clinical.core.domain.patients.WorklistStatus
import com.jalranor.clinical.ui.theme.EmrAI
import com.jalranor.clinical.ui.theme.EmrAILight
import com.jalranor.clinical.ui.theme.EmrBg
import com.jalranor.clinical.ui.theme.EmrBorder
import com.jalranor.clinical.ui.theme.EmrRed
import com.jalranor.clinical.ui.theme.EmrRedLight
import com.jalranor.clinical.ui.theme.EmrSurface
import com.jalranor.clinical.ui.theme.EmrText1
import com.jalranor.clinical.ui.theme.EmrText2
import com.jalranor.clinical.ui.theme.EmrText3
import com.jalranor.clinical.ui.theme.IbmPlexSans

/**
 * The day's worklist: a card per patient, with start-consultation and cancel-admission actions.
 * Medium and wide windows lay the cards out in two or three columns.
 */
@Composable
fun WorklistScreen(
    windowSizeClass: WindowSizeClass,
    viewModel: WorklistViewModel,
    clinicianInitials: String,
    onSettingsClick: () -> Unit,
    onPatientTap: (patientId: String, worklistItemId: String) -> Unit,
) {
    // Every new value on the flow recomposes the screen; the delegate reads the latest value.
    val state by viewModel.state.collectAsState()
    // Null means no dialog is shown; otherwise this holds the patient whose cancellation awaits
    // confirmation. Plain remember keeps it across recompositions but not across a configuration
    // change.
    var cancelTarget by remember { mutableStateOf<Patient?>(null) }

    // Keyed on the view model instance, so the effect restarts only when a different view model is
    // passed in. The reload check reads state.value directly, so it sees the value at the moment
    // the effect starts rather than a recomposed snapshot.
    LaunchedEffect(viewModel) {
        // Back from a consultation, the list already shown is loaded again: its statuses changed.
        if (viewModel.state.value is WorklistViewModel.UiState.Success) viewModel.load()
        // collect suspends here until the events flow ends or the effect is cancelled, so any step
        // placed after it would not run until then; this is why the reload check comes first.
        viewModel.events.collect { event ->
            when (event) {
                is WorklistViewModel.Event.OpenConsultation -> onPatientTap(event.patientId, event.worklistItemId)
            }
        }
    }

    Column(Modifier.fillMaxSize().background(EmrBg)) {
        Row(
            Modifier.fillMaxWidth().background(EmrSurface).padding(start = 16.dp, end = 8.dp, top = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all leftover width, which pushes the initials badge and
            // the settings button to the trailing edge.
            Text("Today's Worklist", color = EmrText1, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                fontFamily = IbmPlexSans, modifier = Modifier.weight(1f))
            Box(Modifier.size(36.dp).clip(CircleShape).background(EmrRedLight), contentAlignment = Alignment.Center) {
                Text(clinicianInitials, color = EmrRed, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = IbmPlexSans)
            }
            IconButton(onClick = onSettingsClick) {
                Icon(Icons.Filled.Settings, contentDescription = "Settings", tint = EmrText2)
            }
        }
        HorizontalDivider(color = EmrBorder)

        // The delegated state is copied into a local because Kotlin cannot smart-cast a delegated
        // property; the branches need the cast to read message or items.
        when (val s = state) {
            WorklistViewModel.UiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = EmrRed)
            }
            is WorklistViewModel.UiState.Error -> Column(
                Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(s.message, color = EmrRed, fontSize = 14.sp, fontFamily = IbmPlexSans)
                // Retry calls load() again; the state flow then drives the screen back through
                // Loading or straight to the next result.
                OutlinedButton(onClick = { viewModel.load() }, modifier = Modifier.padding(top = 12.dp),
                    content = ComposableSingletonsWorklistScreen.retryButtonContent)
            }
            is WorklistViewModel.UiState.Success -> {
                // The width class picks a fixed column count: Compact gives 1, Medium gives 2, and
                // Expanded falls to the else branch and gives 3.
                val columns = when (windowSizeClass.widthSizeClass) {
                    WindowWidthSizeClass.Compact -> 1
                    WindowWidthSizeClass.Medium -> 2
                    else -> 3
                }
                // The empty message is drawn above the grid, which is still composed but holds no
                // items.
                if (s.items.isEmpty()) {
                    Text("No patients on today's worklist.", color = EmrText3, fontFamily = IbmPlexSans,
                        modifier = Modifier.padding(24.dp))
                }
                LazyVerticalGrid(
                    columns = GridCells.Fixed(columns),
                    contentPadding = PaddingValues(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Items are keyed by the worklist item id, so card state stays with its item
                    // across reloads and reorders; duplicate ids would make the lazy grid throw.
                    // Starting a card sends the in-progress status for the worklist item id.
                    // Opening passes the patient's own id first and the worklist item id second,
                    // matching onPatientTap's parameters.
                    items(s.items, key = { it.id }) { patient ->
                        PatientCard(
                            patient = patient,
                            onStart = { viewModel.updateStatus(patient.id, WorklistStatus.IN_PROGRESS.apiValue) },
                            onOpen = { onPatientTap(patient.patientId, patient.id) },
                            onCancel = { cancelTarget = patient },
                        )
                    }
                }
            }
        }
    }

    // The dialog is shown whenever cancelTarget is non-null. Confirming clears the target before
    // sending the cancelled status, so the dialog closes at once whatever the update does.
    // Dismissing by the button or by tapping outside only clears the target, so the status is left
    // unchanged.
    cancelTarget?.let { patient ->
        AlertDialog(
            onDismissRequest = { cancelTarget = null },
            icon = ComposableSingletonsWorklistScreen.cancelDialogIcon,
            title = ComposableSingletonsWorklistScreen.cancelDialogTitle,
            text = {
                Text("Cancel the admission of ${patient.name}? It leaves today's worklist.",
                    color = EmrText2, fontSize = 13.sp, fontFamily = IbmPlexSans)
            },
            confirmButton = {
                Button(
                    onClick = {
                        cancelTarget = null
                        viewModel.updateStatus(patient.id, WorklistStatus.CANCELLED.apiValue)
                    },
                    colors = ButtonDefaults.buttonColors(containerColor = EmrRed),
                    content = ComposableSingletonsWorklistScreen.cancelDialogConfirm,
                )
            },
            dismissButton = {
                TextButton(onClick = { cancelTarget = null }, content = ComposableSingletonsWorklistScreen.cancelDialogDismiss)
            },
        )
    }
}

/**
 * Shows one patient's details, with the raw status string mapped to a WorklistStatus that drives
 * everything interactive. In progress makes the card clickable to open the consultation,
 * highlights the badge and hides the buttons. Cancelled or completed shows no actions at all. Any
 * other status shows the Start and Cancel buttons and leaves the card not clickable.
 */
@Composable
private fun PatientCard(patient: Patient, onStart: () -> Unit, onOpen: () -> Unit, onCancel: () -> Unit) {
    val status = WorklistStatus.fromApi(patient.status)
    val inProgress = status == WorklistStatus.IN_PROGRESS
    val open = status != WorklistStatus.CANCELLED && status != WorklistStatus.COMPLETED
    // Modifier order matters here. clip comes before background and border so the fill and the
    // ripple follow the rounded shape, and clickable comes before padding so the whole card,
    // padding included, is the touch target when it is enabled.
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(EmrSurface)
            .border(1.dp, EmrBorder, RoundedCornerShape(12.dp))
            .clickable(enabled = inProgress, onClick = onOpen)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(patient.name, color = EmrText1, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                fontFamily = IbmPlexSans, modifier = Modifier.weight(1f))
            // The badge takes the accent colours only while in progress; every other status gets
            // the neutral text and background.
            Text(status.displayLabel, color = if (inProgress) EmrAI else EmrText2, fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold, fontFamily = IbmPlexSans,
                modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(if (inProgress) EmrAILight else EmrBg)
                    .padding(horizontal = 8.dp, vertical = 3.dp))
        }
        // listOfNotNull drops the second part when rm is null. For example, with adm "ADM-1001"
        // and rm "123" the line reads "Adm ADM-1001 · MRN 123", while a null rm gives just "Adm
        // ADM-1001".
        Text(listOfNotNull("Adm ${patient.adm}", patient.rm?.let { "MRN $it" }).joinToString(" · "),
            color = EmrText2, fontSize = 12.sp, fontFamily = IbmPlexSans)
        Text(patient.insurance, color = EmrText3, fontSize = 12.sp, fontFamily = IbmPlexSans)
        Text(patient.chief, color = EmrText1, fontSize = 13.sp, fontFamily = IbmPlexSans)
        // Buttons appear only for statuses that are neither closed nor already in progress.
        // Pressing Start does not open the card itself; the view model's OpenConsultation event
        // does that.
        if (open && !inProgress) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 8.dp)) {
                Button(onClick = onStart, colors = ButtonDefaults.buttonColors(containerColor = EmrRed)) {
                    Text("Start Consultation", fontSize = 13.sp, fontFamily = IbmPlexSans)
                }
                TextButton(onClick = onCancel) {
                    Text("Cancel Admission", color = EmrText2, fontSize = 13.sp, fontFamily = IbmPlexSans)
                }
            }
        }
    }
}
