/*
 * Declares a suspend medication search that requires a query and returns typed items, unlike the
 * map-based repositories.
 */
package com.jalranor.clinical.core.domain.medications

import com.jalranor.clinical.core.domain.NetworkResult

interface MedicationsRepository {
  suspend fun search(query: String, limit: Int? = null): NetworkResult<List<MedicationSearchItem>>
}
