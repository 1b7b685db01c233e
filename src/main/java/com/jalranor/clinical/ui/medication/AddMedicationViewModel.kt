package com.jalranor.clinical.ui.medication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.medications.MedicationSearchItem
import com.jalranor.clinical.core.domain.medications.MedicationsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * VM for the Add-Medication sheet.
 *
 * Owns:
 *   - search state (debounced drug search, 350 ms)
 *   - per-medication configuration (route, dosage form, strength, frequency,
 *     duration, instructions, PRN)
 *   - the "active config" slot for the medication the user tapped on
 *   - the list of fully-configured orders awaiting Save
 *
 * [consumeOrders] turns the pending orders into a [MedicationItem] list for the caller.
 */
class AddMedicationViewModel(
    private val repo: MedicationsRepository,
) : ViewModel() {

    // ---- Search + result mode ----
    private val _query  = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()

    private val _limit  = MutableStateFlow(10)
    val limit: StateFlow<Int> = _limit.asStateFlow()

    sealed class SearchState {
        object Idle : SearchState()
        object Loading : SearchState()
        data class Error(val message: String) : SearchState()
        data class Results(val items: List<MedicationSearchItem>, val total: Int) : SearchState()
    }
    private val _searchState = MutableStateFlow<SearchState>(SearchState.Idle)
    val searchState: StateFlow<SearchState> = _searchState.asStateFlow()

    /** Per-medication configuration blob. */
    data class MedConfig(
        val item: MedicationSearchItem,
        val brand: String? = null,
        val dosageForm: String = "",
        val strength: String = "",
        val route: String = "",
        val frequency: String = "",
        val customFrequency: String = "",
        val durationLabel: String? = null,  // a duration label, "Ongoing" or "Other"
        val customDurationDays: String = "",
        val isPrn: Boolean = false,
        val instructions: Set<String> = emptySet(),
        val customInstructions: String = "",
    ) {
        // With "Other" and a blank custom frequency this is blank, so isComplete is false.
        val effectiveFrequency: String
            get() = if (frequency == "Other") customFrequency else frequency
        val isComplete: Boolean
            get() = dosageForm.isNotBlank() &&
                    strength.isNotBlank() &&
                    route.isNotBlank() &&
                    effectiveFrequency.isNotBlank()
    }

    /**
     * Null means no configuration view is open.
     */
    private val _activeConfig = MutableStateFlow<MedConfig?>(null)
    val activeConfig: StateFlow<MedConfig?> = _activeConfig.asStateFlow()

    private val _pendingOrders = MutableStateFlow<List<MedConfig>>(emptyList())
    val pendingOrders: StateFlow<List<MedConfig>> = _pendingOrders.asStateFlow()

    init {
        // Only the query is debounced; a limit change re-runs the latest debounced query at once.
        // Both sources are StateFlows, so the first run sees "" and sets Idle.
        viewModelScope.launch {
            // Search again whenever the debounced query or the limit changes;
            // queries shorter than 3 characters reset to Idle.
            _query.debounce(350).combine(_limit) { q, lim -> q to lim }
                .collectLatest { (q, lim) ->
                    if (q.length < 3) {
                        // Dropping below 3 characters also clears any earlier results.
                        _searchState.value = SearchState.Idle
                        return@collectLatest
                    }
                    _searchState.value = SearchState.Loading
                    // collectLatest cancels this call when a newer query or limit arrives, so a
                    // slow older response never overwrites the state of a newer search.
                    val result = repo.search(q, lim)
                    _searchState.value = when (result) {
                        is NetworkResult.Success -> SearchState.Results(
                            items = result.data,
                            total = result.data.size, // count of the returned items
                        )
                        is NetworkResult.Error -> SearchState.Error(result.message)
                        is NetworkResult.Loading -> SearchState.Loading
                    }
                }
        }
    }

    fun onQueryChange(query: String) { _query.value = query }
    fun setLimit(value: Int)         { _limit.value = value }

    /** User tapped a search result — open its configuration view. */
    fun startConfigure(item: MedicationSearchItem) {
        // Reuse a pending config for the same item; otherwise pre-select the first
        // form / strength / route if the backend supplied them.
        val carry = _pendingOrders.value.find { it.item.id == item.id }
        // The pending entry is an immutable data class, so edits made here reach the pending list
        // only through commitConfig.
        _activeConfig.value = carry ?: MedConfig(
            item = item,
            dosageForm = item.dosageForms.firstOrNull() ?: "",
            strength = item.strengths.firstOrNull() ?: "",
            route = item.routes.firstOrNull() ?: "",
        )
    }

    fun updateConfig(config: MedConfig) { _activeConfig.value = config }
    fun dismissConfig()                  { _activeConfig.value = null }

    /** Commit the active config to the pending-orders list if it is complete. */
    fun commitConfig() {
        val cfg = _activeConfig.value ?: return
        // An incomplete config stays open and nothing is added.
        if (!cfg.isComplete) return
        _pendingOrders.update { list ->
            val idx = list.indexOfFirst { it.item.id == cfg.item.id }
            // Replacing in place keeps one order per item id and keeps its position in the list.
            if (idx >= 0) list.toMutableList().apply { this[idx] = cfg }
            else list + cfg
        }
        _activeConfig.value = null
    }

    /** Removes a pending order by item id. */
    fun removePending(itemId: String) {
        // An id that is not pending leaves the list unchanged.
        _pendingOrders.update { it.filterNot { c -> c.item.id == itemId } }
    }

    /**
     * Convert pending orders into a [MedicationItem] list and clear the pending list.
     *
     * The name is the generic name, followed by the brand in parentheses when set;
     * the dose summarises strength, form, route, frequency, duration, PRN
     * and instructions.
     */
    fun consumeOrders(): List<MedicationItem> {
        // Example: "500 mg", "tablet", "oral", frequency "BID", duration "7 Days", PRN gives "500
        // mg tablet oral · BID × 7 days PRN".
        val out = _pendingOrders.value.map { cfg ->
            val name = if (cfg.brand != null) "${cfg.item.genericName} (${cfg.brand})"
                       else cfg.item.genericName
            val parts = buildList {
                if (cfg.strength.isNotBlank()) add(cfg.strength)
                if (cfg.dosageForm.isNotBlank()) add(cfg.dosageForm)
                if (cfg.route.isNotBlank()) add(cfg.route)
                if (cfg.effectiveFrequency.isNotBlank()) add("· ${cfg.effectiveFrequency}")
                // "Other" with blank days, or no label, adds no duration text at all.
                val duration = when (cfg.durationLabel) {
                    "Ongoing" -> "(ongoing)"
                    "Other" -> if (cfg.customDurationDays.isNotBlank()) "× ${cfg.customDurationDays}d" else ""
                    null -> ""
                    else -> "× ${cfg.durationLabel.lowercase()}"
                }
                if (duration.isNotBlank()) add(duration)
                if (cfg.isPrn) add("PRN")
                // Chosen instructions keep the set's iteration order; the custom text always comes
                // last.
                val instr = cfg.instructions.toList() + listOfNotNull(
                    cfg.customInstructions.takeIf { it.isNotBlank() },
                )
                val joined = instr.joinToString(", ")
                if (joined.isNotBlank()) add("· $joined")
            }
            // Every converted order gets the status "available".
            MedicationItem(
                name = name,
                dose = parts.joinToString(" ").trim(),
                status = "available",
            )
        }
        // Pending orders are returned once; a second call without new commits returns an empty
        // list.
        _pendingOrders.value = emptyList()
        return out
    }

    companion object {
        fun factory(repo: MedicationsRepository): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                AddMedicationViewModel(repo) as T
        }
    }
}
