/*
 * Holds the state for picking laboratory tests to order. It combines three flows (load state,
 * search text and the selection map) into one UiState, and the search text filters the loaded
 * tests each time any of the three emits. A fourth flow keeps the full catalog item for each
 * selected code, so consumeSelections can still build LabRadItems after the visible list has
 * changed. Loading starts at construction, and the catalog is synced first when the local read is
 * not a success with data. Selections persist across category and search changes until
 * consumeSelections empties them.
 */
package com.jalranor.clinical.ui.medication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.catalogs.CatalogsRepository
import com.jalranor.clinical.core.domain.catalogs.LabCatalogItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State holder for the Laboratory category.
 *
 * - Loads laboratory catalog from [CatalogsRepository]
 * - Manages category filter + text search
 * - Tracks multi-select by test code → chosen priority
 * - [consumeSelections] drains the selection map into [LabRadItem]s
 *
 * The type field of [LabRadItem] is set to "LAB" as the sentinel.
 */
class AddLabOrderViewModel(
    private val repo: CatalogsRepository
) : ViewModel() {

    // ---------------------------------------------------------------------------
    // Aggregated UI state
    // ---------------------------------------------------------------------------

    data class UiState(
        val isLoading: Boolean = true,
        /** Distinct category names derived from the loaded catalog. */
        val categories: List<String> = emptyList(),
        val selectedCategory: String? = null,
        val searchQuery: String = "",
        val visibleTests: List<LabCatalogItem> = emptyList(),
        /** Map of test code → chosen priority. Presence in map == selected. */
        val selections: Map<String, String> = emptyMap()
    )

    /**
     * Groups the fields that loads change, so one update replaces them together and the combined
     * state never shows a half-applied load.
     */
    private data class LoadState(
        val isLoading: Boolean = true,
        val categories: List<String> = emptyList(),
        val selectedCategory: String? = null,
        val allTests: List<LabCatalogItem> = emptyList()
    )

    private val _loadState = MutableStateFlow(LoadState())
    private val _searchQuery = MutableStateFlow("")
    /** code → chosen priority (e.g. "Routine") */
    private val _selections = MutableStateFlow<Map<String, String>>(emptyMap())

    /**
     * Keyed by the same codes as _selections, with the two kept in step by toggleSelection. A
     * selection therefore survives a category switch or a search that removes its item from
     * allTests.
     */
    private val _selectionCache = MutableStateFlow<Map<String, LabCatalogItem>>(emptyMap())

    /**
     * WhileSubscribed(5_000) keeps the upstream flows collected for 5 s after the last collector
     * leaves. Until the first emission, observers see the default UiState with isLoading true.
     */
    val uiState: StateFlow<UiState> = combine(_loadState, _searchQuery, _selections) { ls, query, sels ->
        UiState(
            isLoading = ls.isLoading,
            categories = ls.categories,
            selectedCategory = ls.selectedCategory,
            searchQuery = query,
            visibleTests = textFilter(ls.allTests, query),
            selections = sels
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), UiState())

    // ---------------------------------------------------------------------------
    // Init
    // ---------------------------------------------------------------------------

    init {
        loadCatalog()
    }

    // ---------------------------------------------------------------------------
    // Actions
    // ---------------------------------------------------------------------------

    /** The last picked category's fetch; a newer pick cancels it, so no late reply lands. */
    private var categoryJob: Job? = null

    fun selectCategory(category: String?) {
        categoryJob?.cancel()
        categoryJob = viewModelScope.launch {
            // Records the pick before the fetch returns, so the UI shows the chosen category while
            // loading.
            _loadState.update { it.copy(isLoading = true, selectedCategory = category) }
            val result = if (category == null) {
                repo.getLaboratoryCatalog()
            } else {
                repo.getLabTestsByCategory(category)
            }
            // Any non-success result yields an empty list, so a failed fetch shows no tests rather
            // than the previous ones. The categories list is left as the first load set it.
            val tests = (result as? NetworkResult.Success)?.data ?: emptyList()
            _loadState.update { it.copy(isLoading = false, allTests = tests) }
        }
    }

    fun onSearchQueryChange(query: String) {
        _searchQuery.value = query
    }

    /** Toggles test selection. Sets default priority to first available or "Routine". */
    fun toggleSelection(item: LabCatalogItem) {
        // Reads the current map before updating, so a second tap on the same item removes both its
        // selection and its cached item.
        if (_selections.value.containsKey(item.code)) {
            _selections.update { it - item.code }
            _selectionCache.update { it - item.code }
        } else {
            // For example, options ["STAT", "Routine"] give "STAT", and an empty list gives
            // "Routine".
            val defaultPriority = item.priorityOptions.firstOrNull() ?: "Routine"
            _selections.update { it + (item.code to defaultPriority) }
            _selectionCache.update { it + (item.code to item) }
        }
    }

    fun setPriority(itemCode: String, priority: String) {
        // Only changes codes that are already selected; an unknown code leaves the map unchanged,
        // so this call can never add a selection.
        _selections.update { if (itemCode in it) it + (itemCode to priority) else it }
    }

    /**
     * Maps current selections to [LabRadItem]s, clears state, and returns the list.
     */
    fun consumeSelections(): List<LabRadItem> {
        val currentSels = _selections.value
        val currentCache = _selectionCache.value
        // A code with no cached item is dropped rather than producing an entry with no name.
        val items = currentSels.mapNotNull { (code, priority) ->
            val item = currentCache[code] ?: return@mapNotNull null
            // For example, specimen "Blood" with no tube gives the note "Blood", and priority
            // "Routine" becomes "routine".
            LabRadItem(
                type = "LAB",
                name = item.name,
                note = listOfNotNull(item.specimenType, item.tubeContainer).joinToString(" · "),
                priority = priority.lowercase()
            )
        }
        // Both maps are emptied after being read, so a second call right away returns an empty
        // list.
        _selections.value = emptyMap()
        _selectionCache.value = emptyMap()
        return items
    }

    // ---------------------------------------------------------------------------
    // Private helpers
    // ---------------------------------------------------------------------------

    private fun loadCatalog() {
        viewModelScope.launch {
            _loadState.update { it.copy(isLoading = true) }
            
            // Auto-sync if cache is empty
            val current = repo.getLaboratoryCatalog()
            // A failed read gives null, and isNullOrEmpty treats that like an empty catalog, so a
            // sync is attempted in both cases.
            if ((current as? NetworkResult.Success)?.data.isNullOrEmpty()) {
                repo.syncCatalogs()
            }
            
            // Reads again so that data written by the sync is used. If the sync brought nothing,
            // tests and categories both end up empty.
            val result = repo.getLaboratoryCatalog()
            val tests = (result as? NetworkResult.Success)?.data ?: emptyList()
            // Null categories are skipped, duplicates merged and the rest sorted; for example
            // ["Hematology", null, "Chemistry", "Hematology"] gives ["Chemistry", "Hematology"].
            val categories = tests.mapNotNull { it.category }.distinct().sorted()
            _loadState.update { it.copy(isLoading = false, categories = categories, allTests = tests) }
        }
    }

    private fun textFilter(
        all: List<LabCatalogItem>,
        query: String
    ): List<LabCatalogItem> {
        // A blank or whitespace-only query shows the whole list unfiltered.
        if (query.isBlank()) return all
        // The match is a case-insensitive substring on the trimmed query, so " cbc " matches an
        // abbreviation "CBC". A null abbreviation or indications field never matches.
        val q = query.trim().lowercase()
        return all.filter {
            it.name.lowercase().contains(q) ||
                it.abbreviation?.lowercase()?.contains(q) == true ||
                it.commonIndications?.lowercase()?.contains(q) == true
        }
    }

    // ---------------------------------------------------------------------------
    // Factory
    // ---------------------------------------------------------------------------

    companion object {
        /**
         * Builds the view model with the given repository for whatever class is requested; the
         * cast to T is unchecked.
         */
        fun factory(repo: CatalogsRepository): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    AddLabOrderViewModel(repo) as T
            }
    }
}
