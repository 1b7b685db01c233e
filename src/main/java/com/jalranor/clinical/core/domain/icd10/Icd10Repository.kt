/*
 * Declares suspend ICD-10 search and code lookup calls, each returning an untyped map wrapped in
 * NetworkResult.
 */
package com.jalranor.clinical.core.domain.icd10

import com.jalranor.clinical.core.domain.NetworkResult

interface Icd10Repository {
  suspend fun search(query: String? = null, limit: Int? = null): NetworkResult<Map<String, Any?>>
  suspend fun lookup(code: String): NetworkResult<Map<String, Any?>>
}
