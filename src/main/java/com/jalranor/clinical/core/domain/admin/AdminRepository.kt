/*
 * Declares the suspending admin operations for users, doctors, customers, stats, medical records,
 * reports, audit logs, notifications and access requests. Each call returns its payload wrapped in
 * NetworkResult, so callers run it inside a coroutine and unwrap the result themselves. No shared
 * state or required call order is declared.
 */
package com.jalranor.clinical.core.domain.admin

import com.jalranor.clinical.core.domain.NetworkResult

interface AdminRepository {
    /**
     * skip and limit both default to null, so callers may leave out either one. The same optional
     * pair recurs on the other list calls.
     */
    suspend fun listUsers(skip: Int? = null, limit: Int? = null): NetworkResult<AdminUserList>
    suspend fun createUser(
        email: String,
        password: String,
        fullName: String,
        role: String,
        isActive: Boolean = true,
    ): NetworkResult<AdminUserSummary>
    /**
     * Only userId is required. Every other argument defaults to null, so a caller names just the
     * fields it passes.
     */
    suspend fun updateUser(
        userId: String,
        fullName: String? = null,
        role: String? = null,
        isActive: Boolean? = null,
        password: String? = null,
    ): NetworkResult<AdminUserSummary>
    suspend fun deleteUser(userId: String): NetworkResult<Unit>
    suspend fun unlinkUserGoogle(userId: String): NetworkResult<AdminUserSummary>
    suspend fun listDoctors(skip: Int? = null, limit: Int? = null): NetworkResult<AdminDoctorList>
    suspend fun listCustomers(skip: Int? = null, limit: Int? = null): NetworkResult<AdminCustomerList>
    suspend fun getCustomer(customerId: String): NetworkResult<AdminCustomerDetail>
    suspend fun getStats(): NetworkResult<AdminDashboardStats>
    suspend fun listMedicalRecords(skip: Int? = null, limit: Int? = null): NetworkResult<AdminMedicalRecordList>
    /**
     * Returns the same AdminMedicalRecordList type as listMedicalRecords, so both share one result
     * model.
     */
    suspend fun listReports(skip: Int? = null, limit: Int? = null): NetworkResult<AdminMedicalRecordList>
    suspend fun listAuditLogs(
        skip: Int? = null,
        limit: Int? = null,
        action: String? = null,
    ): NetworkResult<AdminAuditLogList>
    /**
     * The notification calls return a raw Map<String, Any?> instead of a domain type, so callers
     * read the keys and cast the values themselves.
     */
    suspend fun getNotificationLogs(
        limit: Int? = null,
        status: String? = null,
        recipient: String? = null,
    ): NetworkResult<Map<String, Any?>>
    suspend fun retryNotificationLog(logId: String): NetworkResult<Map<String, Any?>>
    suspend fun getNotificationTemplates(): NetworkResult<Map<String, Any?>>
    suspend fun previewNotificationTemplate(
        code: String,
        language: String? = null,
    ): NetworkResult<Map<String, Any?>>
    suspend fun listAccessRequests(
        skip: Int? = null,
        limit: Int? = null,
        status: String? = null,
    ): NetworkResult<AccessRequestList>
    suspend fun getAccessRequest(requestId: String): NetworkResult<AccessRequestSummary>
    suspend fun approveAccessRequest(
        requestId: String,
        role: String? = null,
    ): NetworkResult<AccessRequestSummary>
    suspend fun rejectAccessRequest(
        requestId: String,
        reason: String? = null,
    ): NetworkResult<AccessRequestSummary>
}
