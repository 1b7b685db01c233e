/*
 * Renders one patient's consultation: a header, the draft encounter's orders and SOAP guide, save
 * and submit buttons, and bottom sheets for adding orders. ConsultationViewModel loads the
 * encounter and exposes its state, the pending-order count and the save status as flows that the
 * screen collects. The screen keeps the medication and lab/radiology lists being edited in its own
 * state and hands them to saveDraft. The order sheets append to those lists through their onAdd
 * callbacks. The back arrow goes through a confirm dialog before onBack runs.
 */
package com.jalranor.clinical.ui.consultation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.di.AppDependencies
import com.jalranor.clinical.ui.medication.AddLabOrderSheet
import com.jalranor.clinical.ui.medication.AddLabOrderViewModel
import com.jalranor.clinical.ui.medication.AddMedicationSheet
import com.jalranor.clinical.ui.medication.AddMedicationViewModel
import com.jalranor.clinical.ui.medication.AddRadiologyOrderSheet
import com.jalranor.clinical.ui.medication.AddRadiologyOrderViewModel
import com.jalranor.clinical.ui.medication.LabRadItem
import com.jalranor.clinical.ui.medication.MedicationItem
import com.jalranor.clinical.ui.theme.EmrAI
import com.jalranor.clinical.ui.theme.EmrAILight
import com.jalranor.clinical.ui.theme.EmrBg
import com.jalranor.clinical.ui.theme.EmrBorder
import com.jalranor.clinical.ui.theme.EmrGreen
import com.jalranor.clinical.ui.theme.EmrGreenLight
import com.jalranor.clinical.ui.theme.EmrOrange
import com.jalranor.clinical.ui.theme.EmrOrangeLight
import com.jalranor.clinical.ui.theme.EmrRed
import com.jalranor.clinical.ui.theme.EmrRedLight
import com.jalranor.clinical.ui.theme.EmrSurface
import com.jalranor.clinical.ui.theme.EmrText1
import com.jalranor.clinical.ui.theme.EmrText2
import com.jalranor.clinical.ui.theme.EmrText3
import com.jalranor.clinical.ui.theme.IbmPlexSans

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

/**
 * SoapCard draws the four sections in this list order. Each section uses one colour for its border
 * and key text and a lighter shade for its fill. Its placeholder and sample are display hints
 * only, with no text entry behind them.
 */
private val SOAP_SECTIONS = listOf(
    SoapSectionData("S", "Subjective", EmrRedLight, EmrRed, EmrRed, "Complaints in the patient's words", "Cough for 3 days"),
    SoapSectionData("O", "Objective", EmrAILight, EmrAI, EmrAI, "Vital signs and findings", "T 38.2 °C, HR 96"),
    SoapSectionData("A", "Assessment", EmrOrangeLight, EmrOrange, EmrOrange, "Working diagnosis", "Acute bronchitis"),
    SoapSectionData("P", "Plan", EmrGreenLight, EmrGreen, EmrGreen, "Treatment and follow-up", "Rest, fluids, review in 1 week"),
)

/**
 * Names the add-order sheet that is open. The screen holds at most one at a time, and null means
 * none is shown.
 */
private enum class OrderSheet { MEDICATION, LAB, RADIOLOGY }

/**
 * The consultation of one patient: its draft encounter's orders, the SOAP sections, and the order
 * sheets. Wide windows show the orders and the SOAP side by side.
 */
@Composable
fun ConsultationScreen(
    windowSizeClass: WindowSizeClass,
    clinicianInitials: String,
    patientId: String,
    worklistItemId: String?,
    onBack: () -> Unit,
    onNavigateToAIVoice: (String) -> Unit,
    onCloseEncounter: () -> Unit,
) {
    // The key holds both ids, so each patient and worklist item pair gets its own
    // ConsultationViewModel, and returning to the same pair reuses it. A null worklistItemId
    // enters the key as the text "null".
    val vm: ConsultationViewModel = viewModel(
        key = "consultation-$patientId-$worklistItemId",
        factory = ConsultationViewModel.factory(AppDependencies.encountersRepository, patientId, worklistItemId),
    )
    // Each flow is collected as Compose state, so a change in the encounter, pending count, saving
    // flag or error recomposes the screen.
    val encounter by vm.encounterState.collectAsState()
    val pendingCount by vm.pendingOrderCount.collectAsState()
    val isSaving by vm.isSaving.collectAsState()
    val saveError by vm.saveError.collectAsState()
    // Fetches the patient again whenever patientId changes. A success becomes the full name and
    // "MRN" plus the number, joined by " · ", so an MRN of 12345 ends the label with "· MRN
    // 12345", and a missing MRN is skipped. Until then, or on any non-success result, the value
    // stays null.
    val patient by produceState<String?>(null, patientId) {
        val result = AppDependencies.patientsRepository.getPatient(patientId)
        value = (result as? NetworkResult.Success)?.data?.let { p -> listOfNotNull(p.fullName, p.mrn?.let { "MRN $it" }).joinToString(" · ") }
    }
    // These use remember rather than rememberSaveable, so a configuration change such as rotation
    // closes an open dialog or sheet.
    var showBackDialog by remember { mutableStateOf(false) }
    var sheet by remember { mutableStateOf<OrderSheet?>(null) }

    Box(Modifier.fillMaxSize().background(EmrBg)) {
        Column(Modifier.fillMaxSize()) {
            Row(
                Modifier.fillMaxWidth().background(EmrSurface).padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Back is never immediate: the arrow only raises the confirm dialog, and onBack
                // runs from its confirm button.
                IconButton(onClick = { showBackDialog = true }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back", tint = EmrText1)
                }
                Column(Modifier.weight(1f)) {
                    Text("Consultation", color = EmrText1, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = IbmPlexSans)
                    // Shows the raw patientId while the patient label is still null.
                    Text(patient ?: patientId, color = EmrText2, fontSize = 12.sp, fontFamily = IbmPlexSans)
                }
                Box(Modifier.size(36.dp).clip(CircleShape).background(EmrRedLight), contentAlignment = Alignment.Center) {
                    Text(clinicianInitials, color = EmrRed, fontSize = 13.sp, fontWeight = FontWeight.Bold, fontFamily = IbmPlexSans)
                }
            }
            HorizontalDivider(color = EmrBorder)

            // Only the Ready state shows the orders, the SOAP guide and the action buttons.
            // Loading shows a spinner, and Error shows its message in place of everything below
            // the header.
            when (val state = encounter) {
                ConsultationViewModel.EncounterState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = EmrRed)
                }
                is ConsultationViewModel.EncounterState.Error -> Text(state.message, color = EmrRed, fontFamily = IbmPlexSans,
                    modifier = Modifier.padding(24.dp))
                is ConsultationViewModel.EncounterState.Ready -> {
                    // The editable order lists start from what the encounter already holds and are
                    // re-seeded whenever encounterId changes. Edits reach the view model only
                    // through saveDraft.
                    var medications by remember(state.encounterId) { mutableStateOf(state.existingMedications) }
                    var labItems by remember(state.encounterId) { mutableStateOf(state.existingLabItems) }
                    // Orders and SOAP are built as lambdas so the same content can be placed
                    // either in a two-column row or stacked, depending on width.
                    val orders: @Composable () -> Unit = {
                        OrdersCard(medications, labItems, pendingCount,
                            onAddMedication = { sheet = OrderSheet.MEDICATION },
                            onAddLab = { sheet = OrderSheet.LAB },
                            onAddRadiology = { sheet = OrderSheet.RADIOLOGY })
                    }
                    // The AI voice route receives the encounter id, not the patient id.
                    val soap: @Composable () -> Unit = { SoapCard { onNavigateToAIVoice(state.encounterId) } }
                    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Only the Expanded width class splits the two cards into equal halves,
                        // and Compact and Medium stack the orders above the SOAP guide.
                        if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Expanded) {
                            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                                Box(Modifier.weight(1f)) { orders() }
                                Box(Modifier.weight(1f)) { soap() }
                            }
                        } else {
                            orders()
                            soap()
                        }
                        // The error text appears above the buttons whenever the view model holds
                        // one.
                        saveError?.let { Text(it, color = EmrRed, fontSize = 13.sp, fontFamily = IbmPlexSans) }
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Saving sends the current local lists with an empty completion
                            // callback, so the screen stays open afterwards. Both buttons are
                            // disabled while isSaving is true, which stops this screen from
                            // starting a second request during a save.
                            OutlinedButton(onClick = { vm.saveDraft(medications, labItems) {} }, enabled = !isSaving) {
                                Text("Save Draft", fontFamily = IbmPlexSans)
                            }
                            // Submitting passes onCloseEncounter as its callback, so when the
                            // screen closes is up to the view model.
                            Button(onClick = { vm.submitAll(onCloseEncounter) }, enabled = !isSaving,
                                colors = ButtonDefaults.buttonColors(containerColor = EmrRed)) {
                                // While saving, the button shows a small spinner in place of its
                                // label.
                                if (isSaving) CircularProgressIndicator(Modifier.size(16.dp), color = EmrSurface, strokeWidth = 2.dp)
                                else Text("Submit Orders", fontFamily = IbmPlexSans)
                            }
                        }
                    }
                    // Each sheet gets its own view model built from its repository. Adding an item
                    // appends it to the local list and closes the sheet, while dismissing only
                    // closes it. Radiology items go into the same list as lab items, so OrdersCard
                    // tells them apart only by item.type.
                    when (sheet) {
                        OrderSheet.MEDICATION -> AddMedicationSheet(
                            viewModel(factory = AddMedicationViewModel.factory(AppDependencies.medicationsRepository)),
                            onAdd = { medications = medications + it; sheet = null }, onDismiss = { sheet = null })
                        OrderSheet.LAB -> AddLabOrderSheet(
                            viewModel(factory = AddLabOrderViewModel.factory(AppDependencies.catalogsRepository)),
                            onAdd = { labItems = labItems + it; sheet = null }, onDismiss = { sheet = null })
                        OrderSheet.RADIOLOGY -> AddRadiologyOrderSheet(
                            viewModel(factory = AddRadiologyOrderViewModel.factory(AppDependencies.catalogsRepository)),
                            onAdd = { labItems = labItems + it; sheet = null }, onDismiss = { sheet = null })
                        null -> {}
                    }
                }
            }
        }
    }

    if (showBackDialog) {
        // Dismissing, tapping outside or cancelling only hides the dialog. Confirming hides it and
        // then calls onBack.
        AlertDialog(
            onDismissRequest = { showBackDialog = false },
            icon = ComposableSingletonsConsultationScreenKt.backDialogIcon,
            title = ComposableSingletonsConsultationScreenKt.backDialogTitle,
            text = ComposableSingletonsConsultationScreenKt.backDialogText,
            confirmButton = {
                Button(onClick = { showBackDialog = false; onBack() }, colors = ButtonDefaults.buttonColors(containerColor = EmrRed),
                    content = ComposableSingletonsConsultationScreenKt.backDialogConfirm)
            },
            dismissButton = {
                TextButton(onClick = { showBackDialog = false }, content = ComposableSingletonsConsultationScreenKt.backDialogDismiss)
            },
        )
    }
}

/**
 * Shared container for OrdersCard and SoapCard: full width, with rounded 12 dp corners, a matching
 * 1 dp border and 8 dp between children.
 */
@Composable
private fun Card(content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(EmrSurface)
            .border(1.dp, EmrBorder, RoundedCornerShape(12.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { content() }
}

/**
 * Lists medications, then lab and radiology items, under fixed headings, and an empty list leaves
 * only its heading. The pending count in the title is the value passed in, not a count of these
 * lists.
 */
@Composable
private fun OrdersCard(
    medications: List<MedicationItem>,
    labItems: List<LabRadItem>,
    pendingCount: Int,
    onAddMedication: () -> Unit,
    onAddLab: () -> Unit,
    onAddRadiology: () -> Unit,
) = Card {
    Text("Orders · $pendingCount pending", color = EmrText1, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = IbmPlexSans)
    Text("MEDICATIONS", color = EmrText3, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = IbmPlexSans)
    medications.forEach { med ->
        Column {
            Text(med.name, color = EmrText1, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = IbmPlexSans)
            Text(med.dose, color = EmrText2, fontSize = 12.sp, fontFamily = IbmPlexSans)
        }
    }
    Text("LABORATORY & RADIOLOGY", color = EmrText3, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, fontFamily = IbmPlexSans)
    labItems.forEach { item ->
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(item.type, color = EmrAI, fontSize = 11.sp, fontWeight = FontWeight.Bold, fontFamily = IbmPlexSans)
            Column(Modifier.weight(1f)) {
                Text(item.name, color = EmrText1, fontSize = 14.sp, fontFamily = IbmPlexSans)
                // A blank note is left out rather than drawn as an empty line.
                if (item.note.isNotBlank()) Text(item.note, color = EmrText2, fontSize = 12.sp, fontFamily = IbmPlexSans)
            }
            Text(item.priority, color = EmrText2, fontSize = 12.sp, fontFamily = IbmPlexSans)
        }
    }
    // These buttons only report which sheet to open; adding the item happens in
    // ConsultationScreen.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedButton(onClick = onAddMedication) { Text("+ Medication", fontSize = 12.sp) }
        OutlinedButton(onClick = onAddLab) { Text("+ Laboratory", fontSize = 12.sp) }
        OutlinedButton(onClick = onAddRadiology) { Text("+ Radiology", fontSize = 12.sp) }
    }
}

/**
 * Shows the four SOAP sections as read-only hints, each with its placeholder and a sample prefixed
 * "e.g.". The AI Voice button is the card's only action.
 */
@Composable
private fun SoapCard(onAiVoice: () -> Unit) = Card {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("SOAP Notes", color = EmrText1, fontSize = 15.sp, fontWeight = FontWeight.Bold, fontFamily = IbmPlexSans,
            modifier = Modifier.weight(1f))
        Button(onClick = onAiVoice, colors = ButtonDefaults.buttonColors(containerColor = EmrAI)) {
            Text("AI Voice", fontSize = 12.sp, fontFamily = IbmPlexSans)
        }
    }
    SOAP_SECTIONS.forEach { section ->
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(section.bgColor)
                .border(1.dp, section.borderColor, RoundedCornerShape(8.dp)).padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(section.key, color = section.textColor, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = IbmPlexSans)
            Column {
                Text(section.label, color = section.textColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, fontFamily = IbmPlexSans)
                Text(section.placeholder, color = EmrText2, fontSize = 12.sp, fontFamily = IbmPlexSans)
                Text("e.g. ${section.sample}", color = EmrText3, fontSize = 11.sp, fontFamily = IbmPlexSans)
            }
        }
    }
}
