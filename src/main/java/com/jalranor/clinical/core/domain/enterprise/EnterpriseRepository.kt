/*
 * Declares suspend calls that fetch the enterprise dashboard and upload or fetch a report, each
 * wrapped in a NetworkResult.
 */
package com.jalranor.clinical.core.domain.enterprise

import com.jalranor.clinical.core.domain.NetworkResult

interface EnterpriseRepository {

    suspend fun getDashboard(): NetworkResult<EnterpriseDashboard>

    suspend fun uploadReport(
        fileBytes: ByteArray,
        fileName: String,
        mimeType: String,
    ): NetworkResult<Map<String, Any?>>

    suspend fun getReport(reportId: String): NetworkResult<Map<String, Any?>>
}
