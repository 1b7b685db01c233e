package com.jalranor.clinical.core.network.admin

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.admin.AccessRequestList
import com.jalranor.clinical.core.domain.admin.AccessRequestSummary
import com.jalranor.clinical.core.domain.admin.AdminAuditLogList
import com.jalranor.clinical.core.domain.admin.AdminCustomerDetail
import com.jalranor.clinical.core.domain.admin.AdminCustomerList
import com.jalranor.clinical.core.domain.admin.AdminDashboardStats
import com.jalranor.clinical.core.domain.admin.AdminDoctorList
import com.jalranor.clinical.core.domain.admin.AdminMedicalRecordList
import com.jalranor.clinical.core.domain.admin.AdminRepository
import com.jalranor.clinical.core.domain.admin.AdminUserList
import com.jalranor.clinical.core.domain.admin.AdminUserSummary
import com.jalranor.clinical.core.network.admin.model.AccessRequestApproveRequest
import com.jalranor.clinical.core.network.admin.model.AccessRequestRejectRequest
import com.jalranor.clinical.core.network.admin.model.AdminUserCreateRequest
import com.jalranor.clinical.core.network.admin.model.AdminUserUpdateRequest
import com.jalranor.clinical.core.network.admin.model.toDomain

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import retrofit2.HttpException

/**
 * There is one instance per injection graph. api is internal rather than private, so other code in
 * the module can reach it, including the SafeCall objects that are given this repository.
 */
@Singleton
class AdminRepositoryImpl @Inject constructor(
    internal val api: AdminApiService,
    private val dispatcher: CoroutineDispatcher,
) : AdminRepository {

    // Runs the API call on the injected dispatcher; HTTP and I/O failures become NetworkResult.Error.
    private suspend inline fun <T> safeCall(
        crossinline block: suspend () -> T,
    ): NetworkResult<T> = withContext(dispatcher) {
        try {
            NetworkResult.Success(block())
        } catch (e: HttpException) {
            // For example, a 404 response gives Error(code = 404, message = the HTTP status
            // message of that response).
            NetworkResult.Error(code = e.code(), message = e.message())
        } catch (e: IOException) {
            // I/O failures carry no HTTP status, so code is null; an exception without a message
            // falls back to "Network error".
            NetworkResult.Error(code = null, message = e.message ?: "Network error")
        }
    }

    override suspend fun getStats(): NetworkResult<AdminDashboardStats> = safeCall { api.getStats().toDomain() }

    override suspend fun listUsers(skip: Int?, limit: Int?): NetworkResult<AdminUserList> =
        safeCall { api.listUsers(skip, limit).toDomain() }

    override suspend fun createUser(
        email: String,
        password: String,
        fullName: String,
        role: String,
        isActive: Boolean,
    ): NetworkResult<AdminUserSummary> = safeCall {
        // All five fields are required here, unlike in updateUser, where every field is optional.
        api.createUser(AdminUserCreateRequest(email, password, fullName, role, isActive)).toDomain()
    }

    override suspend fun updateUser(
        userId: String,
        fullName: String?,
        role: String?,
        isActive: Boolean?,
        password: String?,
    ): NetworkResult<AdminUserSummary> = safeCall {
        // Each field is nullable and is passed through exactly as given; only userId identifies
        // the target user.
        api.updateUser(userId, AdminUserUpdateRequest(fullName, role, isActive, password)).toDomain()
    }

    /**
     * The service result is not mapped, so the Success payload is whatever deleteUser returns,
     * typed as Unit.
     */
    override suspend fun deleteUser(userId: String): NetworkResult<Unit> = safeCall { api.deleteUser(userId) }

    override suspend fun unlinkUserGoogle(userId: String): NetworkResult<AdminUserSummary> =
        safeCall { api.unlinkUserGoogle(userId).toDomain() }

    /**
     * This is not wrapped in safeCall: the dispatcher switch happens here, and
     * ListAccessRequestsSafeCall.execute builds the NetworkResult itself, so error handling is
     * whatever that class defines.
     */
    override suspend fun listAccessRequests(skip: Int?, limit: Int?, status: String?): NetworkResult<AccessRequestList> =
        withContext(dispatcher) { ListAccessRequestsSafeCall(this@AdminRepositoryImpl, skip, limit, status).execute() }

    override suspend fun getAccessRequest(requestId: String): NetworkResult<AccessRequestSummary> =
        safeCall { api.getAccessRequest(requestId).toDomain() }

    override suspend fun approveAccessRequest(requestId: String, role: String?): NetworkResult<AccessRequestSummary> =
        safeCall { api.approveAccessRequest(requestId, AccessRequestApproveRequest(role)).toDomain() }

    override suspend fun rejectAccessRequest(requestId: String, reason: String?): NetworkResult<AccessRequestSummary> =
        safeCall { api.rejectAccessRequest(requestId, AccessRequestRejectRequest(reason)).toDomain() }

    override suspend fun listCustomers(skip: Int?, limit: Int?): NetworkResult<AdminCustomerList> =
        withContext(dispatcher) { ListCustomersSafeCall(this@AdminRepositoryImpl, skip, limit).execute() }

    override suspend fun getCustomer(customerId: String): NetworkResult<AdminCustomerDetail> =
        safeCall { api.getCustomer(customerId).toDomain() }

    override suspend fun listDoctors(skip: Int?, limit: Int?): NetworkResult<AdminDoctorList> =
        withContext(dispatcher) { ListDoctorsSafeCall(this@AdminRepositoryImpl, skip, limit).execute() }

    override suspend fun listMedicalRecords(skip: Int?, limit: Int?): NetworkResult<AdminMedicalRecordList> =
        withContext(dispatcher) { ListMedicalRecordsSafeCall(this@AdminRepositoryImpl, skip, limit).execute() }

    /**
     * Reports come back as an AdminMedicalRecordList, the same domain type that listMedicalRecords
     * returns.
     */
    override suspend fun listReports(skip: Int?, limit: Int?): NetworkResult<AdminMedicalRecordList> =
        safeCall { api.listReports(skip, limit).toDomain() }

    override suspend fun listAuditLogs(skip: Int?, limit: Int?, action: String?): NetworkResult<AdminAuditLogList> =
        withContext(dispatcher) { ListAuditLogsSafeCall(this@AdminRepositoryImpl, skip, limit, action).execute() }

    /**
     * The result is returned unmapped: the Success payload is the service's Map as received, so
     * callers read its keys themselves.
     */
    override suspend fun getNotificationTemplates(): NetworkResult<Map<String, Any?>> =
        safeCall { api.getNotificationTemplates() }

    override suspend fun previewNotificationTemplate(code: String, language: String?): NetworkResult<Map<String, Any?>> =
        safeCall { api.previewNotificationTemplate(code, language) }

    override suspend fun getNotificationLogs(
        limit: Int?,
        status: String?,
        recipient: String?,
    ): NetworkResult<Map<String, Any?>> = safeCall { api.getNotificationLogs(limit, status, recipient) }

    override suspend fun retryNotificationLog(logId: String): NetworkResult<Map<String, Any?>> =
        safeCall { api.retryNotificationLog(logId) }
}
