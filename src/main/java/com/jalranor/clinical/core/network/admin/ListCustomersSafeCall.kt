/*
 * Requests one skip/limit page of customers from the admin API. It returns the page as a domain
 * list wrapped in NetworkResult.Success, or NetworkResult.Error when the call fails.
 */
package com.jalranor.clinical.core.network.admin

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.admin.AdminCustomerList
import com.jalranor.clinical.core.network.admin.model.toDomain
import java.io.IOException
import retrofit2.HttpException

internal class ListCustomersSafeCall(
    private val repository: AdminRepositoryImpl,
    private val skip: Int?,
    private val limit: Int?,
) {
    suspend fun execute(): NetworkResult<AdminCustomerList> =
        try {
            val response = repository.api.listCustomers(skip = skip, limit = limit)
            NetworkResult.Success(response.toDomain())
        } catch (e: HttpException) {
            NetworkResult.Error(e.code(), e.message())
        } catch (e: IOException) {
            NetworkResult.Error(null, e.message ?: "Network error")
        }
}
