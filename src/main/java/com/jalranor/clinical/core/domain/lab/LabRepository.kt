/*
 * Declares suspend lab calls to search tests, create an order for a patient from test codes, and
 * fetch an order by id.
 */
package com.jalranor.clinical.core.domain.lab

import com.jalranor.clinical.core.domain.NetworkResult

interface LabRepository {
  suspend fun searchTests(query: String? = null, limit: Int? = null): NetworkResult<Map<String, Any?>>
  /**
   * Returns a raw map rather than a typed order, so callers must read fields by key.
   */
  suspend fun createOrder(patientId: String, testCodes: List<String>): NetworkResult<Map<String, Any?>>
  suspend fun getOrder(orderId: String): NetworkResult<Map<String, Any?>>
}
