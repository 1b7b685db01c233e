/*
 * Fetches a page of doctors for the admin area, with skip and limit forwarded as given, and turns
 * the outcome into a NetworkResult.
 */
package com.jalranor.clinical.core.network.admin

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.admin.AdminDoctorList
import com.jalranor.clinical.core.network.admin.model.toDomain
import java.io.IOException
import retrofit2.HttpException

internal class ListDoctorsSafeCall(
    private val repository: AdminRepositoryImpl,
    private val skip: Int?,
    private val limit: Int?,
) {
    suspend fun execute(): NetworkResult<AdminDoctorList> =
        try {
            val response = repository.api.listDoctors(skip = skip, limit = limit)
            NetworkResult.Success(response.toDomain())
        } catch (e: HttpException) {
            // e.message() is Retrofit's HTTP status message, not the response body, so server
            // error details are not included.
            NetworkResult.Error(e.code(), e.message())
        } catch (e: IOException) {
            NetworkResult.Error(null, e.message ?: "Network error")
        }
}
