package com.jalranor.clinical.core.network.admin

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.admin.AdminMedicalRecordList
import com.jalranor.clinical.core.network.admin.model.toDomain
import java.io.IOException
import retrofit2.HttpException

internal class ListMedicalRecordsSafeCall(
    private val repository: AdminRepositoryImpl,
    private val skip: Int?,
    private val limit: Int?,
) {
    suspend fun execute(): NetworkResult<AdminMedicalRecordList> =
        try {
            val response = repository.api.listMedicalRecords(skip = skip, limit = limit)
            NetworkResult.Success(response.toDomain())
        } catch (e: HttpException) {
            NetworkResult.Error(e.code(), e.message())
        } catch (e: IOException) {
            // For example, a dropped connection gives Error(null, its message) or, without one,
            // the fixed fallback text.
            NetworkResult.Error(null, e.message ?: "Network error")
        }
}
