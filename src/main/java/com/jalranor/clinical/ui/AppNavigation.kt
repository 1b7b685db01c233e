/*
 * Picks the top-level screen from the session's auth status: a logo splash while it is loading,
 * the login screen when signed out, and the clinical screens when signed in. Inside a signed-in
 * session, remembered boolean flags choose among the worklist, consultation, AI voice and settings
 * screens. A worklist tap stores the patient and worklist item ids before opening the
 * consultation, and the consultation passes an encounter id on to the AI voice screen. The
 * clinician initials shown on these screens come from the signed-in email.
 */
package com.jalranor.clinical.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.jalranor.clinical.di.AppDependencies
import com.jalranor.clinical.session.SessionManager
import com.jalranor.clinical.ui.ai.AIVoiceScreen
import com.jalranor.clinical.ui.consultation.ConsultationScreen
import com.jalranor.clinical.ui.login.JalraNorLogoImage
import com.jalranor.clinical.ui.login.LoginScreen
import com.jalranor.clinical.ui.settings.SettingsScreen
import com.jalranor.clinical.ui.settings.SettingsViewModel
import com.jalranor.clinical.ui.theme.EmrRed
import com.jalranor.clinical.ui.worklist.WorklistScreen
import com.jalranor.clinical.ui.worklist.WorklistViewModel

/**
 * Derive up to two uppercase initials from the local part of an email address.
 * Parts split on ".", "_" or "-" give one letter each; a single part gives its
 * first two letters. A blank local part yields "?".
 */
fun initialsFromEmail(email: String): String {
    // With no "@", the whole string is treated as the local part, so "anna.berg@x" and "anna.berg"
    // both give "anna.berg".
    val local = email.substringBefore("@")
    if (local.isBlank()) return "?"
    // Empty pieces are dropped, so "anna..berg" still splits into ["anna", "berg"], which gives
    // "AB".
    val parts = local.split(".", "_", "-").filter { it.isNotEmpty() }
    return when {
        parts.size >= 2 -> "${parts[0].first().uppercaseChar()}${parts[1].first().uppercaseChar()}"
        // A single part such as "jo" gives "JO", while "j" falls through to the else branch and
        // gives "J".
        parts[0].length >= 2 -> parts[0].take(2).uppercase()
        else -> parts[0].first().uppercaseChar().toString()
    }
}

/**
 * Top-level navigation between Login and EMR screens.
 *
 * Uses [SessionManager.authStatusFlow] to decide which screen to show.
 * Screen navigation within EMR is managed via local state.
 */
@Composable
fun AppNavigation(windowSizeClass: WindowSizeClass) {
    // The initial value is Loading, so the first frame shows the splash until the flow emits.
    val authStatus by AppDependencies.getSessionManager().authStatusFlow
        .collectAsState(initial = SessionManager.AuthStatus.Loading)

    // Binding the status to a value lets the LoggedIn branch smart-cast it and read userEmail.
    when (val status = authStatus) {

        // Session state not known yet: show the logo on a plain background.
        SessionManager.AuthStatus.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize().background(EmrRed),
                contentAlignment = Alignment.Center
            ) {
                JalraNorLogoImage(size = 56.dp)
            }
        }

        SessionManager.AuthStatus.LoggedOut -> {
            LoginScreen(windowSizeClass = windowSizeClass)
        }

        is SessionManager.AuthStatus.LoggedIn -> {
            val initials = initialsFromEmail(status.userEmail)

            // These flags are remembered only while the LoggedIn branch is composed, so leaving
            // and re-entering a session resets them to the worklist.
            var showSettings by remember { mutableStateOf(false) }
            var showConsultation by remember { mutableStateOf(false) }
            var showAIVoice by remember { mutableStateOf(false) }
            // This stays empty until onPatientTap sets it, and that tap is also the only place the
            // consultation flag becomes true.
            var currentPatientId by remember { mutableStateOf("") }
            var currentWorklistId by remember { mutableStateOf<String?>(null) }
            var currentEncounterId by remember { mutableStateOf("") }

            // viewModel() returns the same instance across recompositions for the current owner,
            // and the factory only supplies its dependencies.
            val settingsVm: SettingsViewModel = viewModel(
                factory = SettingsViewModel.factory(
                    AppDependencies.authRepository,
                    AppDependencies.getSessionManager()
                )
            )
            val settingsState by settingsVm.state.collectAsState()
            // This drives the settings screen's loading state while sign-out is in progress.
            val isSigningOut = settingsState is SettingsViewModel.State.SigningOut

            val worklistVm: WorklistViewModel = viewModel(
                factory = WorklistViewModel.factory(AppDependencies.patientsRepository)
            )

            // The first true flag wins, so AI voice covers the consultation. Back from AI voice
            // clears only its own flag and returns to the consultation. Closing the encounter
            // clears both flags and returns to the worklist.
            when {
                showAIVoice -> AIVoiceScreen(
                    encounterId = currentEncounterId,
                    windowSizeClass = windowSizeClass,
                    onBack = { showAIVoice = false },
                    onCloseEncounter = { showAIVoice = false; showConsultation = false }
                )
                showConsultation -> ConsultationScreen(
                    windowSizeClass = windowSizeClass,
                    clinicianInitials = initials,
                    patientId = currentPatientId,
                    worklistItemId = currentWorklistId,
                    onBack = { showConsultation = false },
                    onNavigateToAIVoice = { encounterId ->
                        currentEncounterId = encounterId
                        showAIVoice = true
                    },
                    onCloseEncounter = { showConsultation = false }
                )
                // Settings opens only from the worklist, so in practice this flag is not true at
                // the same time as the two flags above it.
                showSettings -> SettingsScreen(
                    windowSizeClass = windowSizeClass,
                    clinicianInitials = initials,
                    onBack = { showSettings = false },
                    onSignOut = { settingsVm.signOut() },
                    isLoading = isSigningOut
                )
                else -> WorklistScreen(
                    windowSizeClass = windowSizeClass,
                    viewModel = worklistVm,
                    clinicianInitials = initials,
                    onSettingsClick = { showSettings = true },
                    onPatientTap = { patientId, worklistItemId ->
                        currentPatientId = patientId
                        currentWorklistId = worklistItemId
                        showConsultation = true
                    }
                )
            }
        }
    }
}
