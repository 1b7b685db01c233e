/*
 * Holds one consultation's encounter session for a patient. On creation it loads the patient's
 * draft encounter, or creates a new encounter when the draft lookup returns 404, and publishes the
 * result through StateFlows. saveDraft sends the rows the screen passes in and, on success, stores
 * them in the Ready state. submitAll sends only the lists stored in the Ready state, so edits
 * reach a submit only after a successful save or a draft load. Both actions share isSaving and
 * saveError. The private mappers above convert between UI rows and order inputs or results.
 */
package com.jalranor.clinical.ui.consultation

import com.jalranor.clinical.core.domain.consultations.LabRadiologyOrderInput
import com.jalranor.clinical.core.domain.consultations.LabRadiologyOrderResult
import com.jalranor.clinical.core.domain.consultations.MedicationOrderInput
import com.jalranor.clinical.core.domain.consultations.MedicationOrderResult
import com.jalranor.clinical.ui.medication.LabRadItem
import com.jalranor.clinical.ui.medication.MedicationItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.encounters.EncountersRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** Maps a UI medication row to the medication order input. */
private fun MedicationItem.toMedInput() = MedicationOrderInput(medicationName = name, dosage = dose)

/** Maps a UI lab/radiology row to the lab/radiology order input; a blank note becomes null. */
private fun LabRadItem.toLabInput() = LabRadiologyOrderInput(orderType = type.lowercase(), testName = name, priority = priority, instructions = note.ifBlank { null })

/** Maps a medication order result back to a UI row. */
private fun MedicationOrderResult.toUiMedication(): MedicationItem =
    MedicationItem(name = medicationName, dose = dosage ?: strength ?: "", status = "available")

/** Maps a lab/radiology order result back to a UI row. */
private fun LabRadiologyOrderResult.toUiLabItem(): LabRadItem =
    LabRadItem(type = orderType.uppercase(), name = testName, note = instructions ?: "", priority = priority)

/**
 * worklistItemId may be null; it is passed unchanged to encounter creation and to both bundle
 * calls.
 */
class ConsultationViewModel(
    private val repo: EncountersRepository,
    private val patientId: String,
    private val worklistItemId: String? = null
) : ViewModel() {

    // ── Encounter session ─────────────────────────────────────────────────────

    sealed class EncounterState {
        object Loading : EncounterState()
        /**
         * When the encounter was just created, both lists keep their empty defaults.
         */
        data class Ready(
            val encounterId: String,
            val existingMedications: List<MedicationItem> = emptyList(),
            val existingLabItems: List<LabRadItem> = emptyList()
        ) : EncounterState()
        data class Error(val message: String) : EncounterState()
    }

    // Starts as Loading and stays there until initEncounter reaches a Success or an Error result.
    private val _encounterState = MutableStateFlow<EncounterState>(EncounterState.Loading)
    val encounterState: StateFlow<EncounterState> = _encounterState.asStateFlow()

    // ── Pending order count ───────────────────────────────────────────────────

    private val _pendingOrderCount = MutableStateFlow(0)
    // Holds the number of medication rows plus lab/radiology rows, for example 2 medications and 1
    // lab order give 3. It is reset to 0 after a successful submit.
    val pendingOrderCount: StateFlow<Int> = _pendingOrderCount.asStateFlow()

    // ── Save state ────────────────────────────────────────────────────────────

    private val _isSaving   = MutableStateFlow(false)
    val isSaving: StateFlow<Boolean> = _isSaving.asStateFlow()

    // Cleared at the start of each save or submit, and set to the repository's message when that
    // call returns an Error.
    private val _saveError  = MutableStateFlow<String?>(null)
    val saveError: StateFlow<String?> = _saveError.asStateFlow()

    init {
        // Loading starts as soon as the ViewModel is built. saveDraft and submitAll return without
        // doing anything until the state becomes Ready.
        viewModelScope.launch { initEncounter() }
    }

    // ── Initialization ────────────────────────────────────────────────────────

    private suspend fun initEncounter() {
        _encounterState.value = EncounterState.Loading
        // Any other NetworkResult variant falls into the empty else branch, which leaves the state
        // at Loading.
        when (val result = repo.getDraftEncounter(patientId)) {
            is NetworkResult.Success -> {
                val detail = result.data
                _encounterState.value = EncounterState.Ready(
                    encounterId        = detail.id,
                    existingMedications = detail.medicationOrders.map { it.toUiMedication() },
                    existingLabItems   = detail.labRadiologyOrders.map { it.toUiLabItem() }
                )
                // The count comes from the draft's server-side order lists, so a draft with 3
                // medications and 2 lab orders shows 5.
                _pendingOrderCount.value = detail.medicationOrders.size + detail.labRadiologyOrders.size
            }
            is NetworkResult.Error -> {
                // Any error code other than 404 ends in the Error state, and no encounter is
                // created.
                if (result.code == 404) {
                    // No draft exists — create one
                    createNewEncounter()
                } else {
                    _encounterState.value = EncounterState.Error(result.message)
                }
            }
            else -> {}
        }
    }

    private suspend fun createNewEncounter() {
        when (val r = repo.createEncounter(patientId, worklistItemId = worklistItemId)) {
            is NetworkResult.Success -> {
                // A new encounter starts with no existing orders, and pendingOrderCount keeps its
                // initial 0.
                _encounterState.value = EncounterState.Ready(r.data.id)
            }
            is NetworkResult.Error -> {
                _encounterState.value = EncounterState.Error(r.message)
            }
            else -> {}
        }
    }

    // ── Actions ───────────────────────────────────────────────────────────────

    fun saveDraft(
        medications: List<MedicationItem>,
        labItems: List<LabRadItem>,
        onSuccess: () -> Unit
    ) {
        // If the state is not Ready, the method returns without calling onSuccess, and it does not
        // change isSaving or saveError.
        val encounterId = (_encounterState.value as? EncounterState.Ready)?.encounterId ?: return
        viewModelScope.launch {
            _isSaving.value = true
            _saveError.value = null
            val result = repo.saveBundleDraft(
                encounterId    = encounterId,
                medicationOrders   = medications.map { it.toMedInput() },
                labRadiologyOrders = labItems.map { it.toLabInput() },
                worklistItemId = worklistItemId
            )
            // Cleared before the result is examined, so the flag drops on both Success and Error.
            _isSaving.value = false
            when (result) {
                is NetworkResult.Success -> {
                    // The count and the stored lists come from the rows passed in, not from the
                    // server's response. A later submitAll sends exactly these rows.
                    _pendingOrderCount.value = medications.size + labItems.size
                    (_encounterState.value as? EncounterState.Ready)?.let { ready ->
                        _encounterState.value = ready.copy(
                            existingMedications = medications,
                            existingLabItems    = labItems
                        )
                    }
                    // Called only after the Ready state holds the saved lists, so the callback
                    // sees the updated state.
                    onSuccess()
                }
                is NetworkResult.Error -> _saveError.value = result.message
                else -> {}
            }
        }
    }

    fun submitAll(onSuccess: () -> Unit) {
        // Rows edited on screen but not yet saved are not part of this snapshot, because only the
        // Ready lists are sent.
        val ready = _encounterState.value as? EncounterState.Ready ?: return
        viewModelScope.launch {
            _isSaving.value = true
            _saveError.value = null
            val result = repo.submitBundle(
                encounterId    = ready.encounterId,
                medicationOrders   = ready.existingMedications.map { it.toMedInput() },
                labRadiologyOrders = ready.existingLabItems.map { it.toLabInput() },
                worklistItemId = worklistItemId
            )
            _isSaving.value = false
            when (result) {
                is NetworkResult.Success -> {
                    // Only the count is reset; the Ready state keeps its encounter id and lists.
                    _pendingOrderCount.value = 0
                    onSuccess()
                }
                is NetworkResult.Error -> _saveError.value = result.message
                else -> {}
            }
        }
    }

    // ── Factory ───────────────────────────────────────────────────────────────

    companion object {
        /**
         * The returned factory captures these arguments and builds a ConsultationViewModel
         * whatever modelClass is requested. The unchecked cast relies on callers asking for this
         * class.
         */
        fun factory(
            repo: EncountersRepository,
            patientId: String,
            worklistItemId: String? = null
        ) = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ConsultationViewModel(repo, patientId, worklistItemId) as T
        }
    }
}
