/*
 * Loads the radiology catalog from a repository, lets the user narrow it by category and free-text
 * search, and tracks chosen procedures with a priority each. Load results, query and selections
 * live in separate state flows that combine into one UiState, and the text filter runs inside that
 * combine, so typing never calls the repository. A parallel cache keeps each selected item, so
 * consumeSelections can build LabRadItems even after the visible list changes.
 */
package com.jalranor.clinical.ui.medication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.catalogs.CatalogsRepository
import com.jalranor.clinical.core.domain.catalogs.RadCatalogItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddRadiologyOrderViewModel(
    private val repo: CatalogsRepository,
) : ViewModel() {

    data class UiState(
        val isLoading: Boolean = true,
        val categories: List<String> = emptyList(),
        val selectedCategory: String? = null,
        val searchQuery: String = "",
        val visibleProcedures: List<RadCatalogItem> = emptyList(),
        val selections: Map<String, String> = emptyMap(), // RAD code → selected priority
    )

    private data class LoadState(
        val isLoading: Boolean = true,
        val categories: List<String> = emptyList(),
        val selectedCategory: String? = null,
        val allProcedures: List<RadCatalogItem> = emptyList(),
    )

    private val _loadState = MutableStateFlow(LoadState())
    private val _searchQuery = MutableStateFlow("")
    /** code → selectedPriority String */
    private val _selections = MutableStateFlow<Map<String, String>>(emptyMap())
    /** code → RadCatalogItem cache for building LabRadItems after submit */
    private val _selectionCache = MutableStateFlow<Map<String, RadCatalogItem>>(emptyMap())

    /**
     * WhileSubscribed(5_000) keeps the combine running for five seconds after the last collector
     * leaves, so a quick resubscribe skips a restart; until the first emission, collectors see the
     * default UiState with isLoading true.
     */
    val uiState: StateFlow<UiState> = combine(
        _loadState,
        _searchQuery,
        _selections,
    ) { ls, query, sels ->
        UiState(
            isLoading = ls.isLoading,
            categories = ls.categories,
            selectedCategory = ls.selectedCategory,
            searchQuery = query,
            visibleProcedures = textFilter(ls.allProcedures, query),
            selections = sels,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), UiState())

    init { loadCatalog() }

    private fun loadCatalog() {
        viewModelScope.launch {
            _loadState.update { it.copy(isLoading = true) }
            // A failed or empty first read triggers one sync and a second read; if that also
            // fails, procedures and categories both end up empty.
            val existing = (repo.getRadiologyCatalog() as? NetworkResult.Success)?.data
            if (existing.isNullOrEmpty()) repo.syncCatalogs()
            val procedures = (repo.getRadiologyCatalog() as? NetworkResult.Success)?.data ?: emptyList()
            // Items with a null category add no chip; the rest are de-duplicated and put in
            // natural String order, which is case-sensitive.
            val categories = procedures.mapNotNull { it.category }.distinct().sorted()
            _loadState.update {
                it.copy(isLoading = false, categories = categories, allProcedures = procedures)
            }
        }
    }

    /** The last tapped chip's fetch; a newer tap cancels it, so no late reply lands. */
    private var categoryJob: Job? = null

    fun selectCategory(category: String?) {
        categoryJob?.cancel()
        categoryJob = viewModelScope.launch {
            // selectedCategory changes before the fetch returns, so the chip highlights at once; a
            // failed fetch leaves an empty list but keeps existing selections.
            _loadState.update { it.copy(isLoading = true, selectedCategory = category) }
            val procedures = if (category == null)
                (repo.getRadiologyCatalog() as? NetworkResult.Success)?.data ?: emptyList()
            else
                (repo.getRadiologyByCategory(category) as? NetworkResult.Success)?.data ?: emptyList()
            _loadState.update { it.copy(isLoading = false, allProcedures = procedures) }
        }
    }

    fun onSearchQueryChange(query: String) { _searchQuery.value = query }

    fun toggleSelection(item: RadCatalogItem) {
        // Both maps change together, so every code in _selections has its item in _selectionCache.
        if (_selections.value.containsKey(item.code)) {
            _selections.update { it - item.code }
            _selectionCache.update { it - item.code }
        } else {
            // An item with no priority options starts at "Routine".
            val defaultPriority = item.priorityOptions.firstOrNull() ?: "Routine"
            _selections.update { it + (item.code to defaultPriority) }
            _selectionCache.update { it + (item.code to item) }
        }
    }

    fun setPriority(itemCode: String, priority: String) {
        // An unselected code is ignored, so this can only change a priority and never adds a
        // selection.
        _selections.update { map ->
            if (map.containsKey(itemCode)) map + (itemCode to priority) else map
        }
    }

    /** Returns selected items as LabRadItems and clears selection. */
    fun consumeSelections(): List<LabRadItem> {
        val sels = _selections.value
        val cache = _selectionCache.value
        return sels.entries.mapNotNull { (code, priority) ->
            val item = cache[code] ?: return@mapNotNull null
            // For modality "CT", region "Chest" and contrast required, the note is "CT · Chest ·
            // w/ contrast"; a "Routine" priority becomes "routine".
            LabRadItem(
                type = "RAD",
                name = item.name,
                note = listOfNotNull(
                    item.modalityCode,
                    item.bodyRegion,
                    if (item.contrastRequired) "w/ contrast" else null,
                ).joinToString(" · "),
                priority = priority.lowercase(),
            )
        }.also { _selections.value = emptyMap(); _selectionCache.value = emptyMap() }
    }

    /**
     * A blank query returns the whole list; otherwise the query is trimmed and lowercased, so " ct
     * " matches modality "CT" by substring in any of the four fields.
     */
    private fun textFilter(all: List<RadCatalogItem>, query: String): List<RadCatalogItem> {
        if (query.isBlank()) return all
        val q = query.trim().lowercase()
        return all.filter { item ->
            item.name.lowercase().contains(q) ||
                item.modalityCode?.lowercase()?.contains(q) == true ||
                item.bodyRegion?.lowercase()?.contains(q) == true ||
                item.commonIndications?.lowercase()?.contains(q) == true
        }
    }

    companion object {
        fun factory(repo: CatalogsRepository): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                // The cast is unchecked because create ignores modelClass and always builds this
                // view model.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    AddRadiologyOrderViewModel(repo) as T
            }
    }
}
