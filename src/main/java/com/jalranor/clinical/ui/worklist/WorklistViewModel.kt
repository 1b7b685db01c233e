package com.jalranor.clinical.ui.worklist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.patients.PatientsRepository
import com.jalranor.clinical.core.domain.patients.WorklistItem
import com.jalranor.clinical.core.domain.patients.WorklistStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * WorklistViewModel: The "Brain" of the Worklist screen.
 * This handles the logic for loading patients and updating their status.
 * It uses a "Sealed Class" UiState to explicitly track the screen's mood 
 * (Loading -> Success -> Error) so the UI knows exactly what to show.
 */
class WorklistViewModel(
    private val repository: PatientsRepository
) : ViewModel() {

    /**
     * UiState: Defines the screen's current operational state.
     */
    sealed class UiState {
        object Loading : UiState()
        data class Success(val items: List<Patient>) : UiState()
        data class Error(val message: String) : UiState()
    }

    private val _state = MutableStateFlow<UiState>(UiState.Loading)
    val state: StateFlow<UiState> = _state.asStateFlow()

    /**
     * Buffered so a navigation event sent while no one is collecting waits in the queue instead of
     * being dropped; receiveAsFlow hands each event to one collector only.
     */
    private val _events = Channel<Event>(Channel.BUFFERED)
    val events = _events.receiveAsFlow()

    sealed class Event {
        data class OpenConsultation(val patientId: String, val worklistItemId: String) : Event()
    }

    // Automatically fetch data when the ViewModel is created
    init {
        load()
    }

    /**
     * load: Fetches the worklist from the backend repository.
     * Uses a 'when' expression to handle the API's
     * three possible responses: Success/Error/Loading.
     */
    fun load() {
        _state.value = UiState.Loading
        viewModelScope.launch {
            // A Loading result leaves the state at Loading.
            when (val result = repository.listWorklist()) {
                is NetworkResult.Success -> {
                    // Map the backend data objects into the UI-friendly "Patient" objects
                    val items = result.data.items.map { it.toUiModel() }
                    _state.value = UiState.Success(items)
                }
                is NetworkResult.Error -> _state.value = UiState.Error(result.message)
                is NetworkResult.Loading -> { }
            }
        }
    }

    /**
     * updateStatus: Optimistic UI Pattern.
     * Instead of waiting for the server to respond, we update the UI immediately.
     */
    fun updateStatus(itemId: String, newStatus: String) {
        // Nothing happens unless a list is loaded; during Loading or Error the call is ignored and
        // no request is sent.
        val current = (_state.value as? UiState.Success)?.items ?: return
        // An unknown id is ignored too, so the backend is only asked to change items already on
        // screen.
        val target = current.firstOrNull { it.id == itemId } ?: return

        // 1. Optimistically update the screen list
        val updated = current.map { if (it.id == itemId) it.copy(status = newStatus) else it }
        // The screen shows the new status before the server answers; target keeps the status to
        // restore if the call fails.
        _state.value = UiState.Success(updated)

        // 2. Tell the backend (Background)
        viewModelScope.launch {
            when (val result = repository.updateWorklistStatus(itemId, newStatus)) {
                is NetworkResult.Success -> {
                    // Navigation fires only after the server confirms the change, and only when
                    // the new status is the in-progress value; other statuses just keep the
                    // optimistic list.
                    if (newStatus == WorklistStatus.IN_PROGRESS.apiValue) {
                        // 3. If starting consultation, trigger a "Navigation Event"
                        _events.send(Event.OpenConsultation(target.patientId, itemId))
                    }
                }
                is NetworkResult.Error -> {
                    // 4. If the server fails, undo our optimistic update of this item alone, so
                    // later updates and a reload that came in meanwhile stay on screen
                    val shown = (_state.value as? UiState.Success)?.items ?: return@launch
                    _state.value = UiState.Success(shown.map {
                        if (it.id == itemId && it.status == newStatus) it.copy(status = target.status) else it
                    })
                }
                is NetworkResult.Loading -> { }
            }
        }
    }

    // The Factory creates an instance of this ViewModel, passing the repository into it.
    companion object {
        fun factory(repository: PatientsRepository): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // modelClass is not checked; the cast holds only when this factory is asked
                    // for a WorklistViewModel.
                    return WorklistViewModel(repository) as T
                }
            }
        }
    }
}

/**
 * Mapping: Bridges the technical data from the backend to the visual data for the phone.
 */
private fun WorklistItem.toUiModel(): Patient =
    Patient(
        id,
        patientId,
        patientFullName ?: title,
        admissionNo ?: id.take(8).uppercase(),
        patientMrn,
        patientInsuranceProvider?.takeIf { it.isNotBlank() } ?: "No Insurance",
        status,
        0,
        description ?: title,
    )
