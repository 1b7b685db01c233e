/*
 * Declares the admin HTTP API as a Retrofit interface, where each suspend method maps to one
 * endpoint: @Path segments are filled from arguments, @Query arguments are appended to the URL and
 * @Body objects are serialized by the configured converter. Calls must run in a coroutine and
 * throw on non-success responses rather than returning an error value. Most list endpoints share
 * an optional skip/limit paging pair. Notification endpoints return untyped maps rather than DTOs.
 */
package com.jalranor.clinical.core.network.admin

import com.jalranor.clinical.core.network.admin.model.AccessRequestApproveRequest
import com.jalranor.clinical.core.network.admin.model.AccessRequestListResponseDto
import com.jalranor.clinical.core.network.admin.model.AccessRequestRejectRequest
import com.jalranor.clinical.core.network.admin.model.AccessRequestSummaryDto
import com.jalranor.clinical.core.network.admin.model.AdminAuditLogListResponseDto
import com.jalranor.clinical.core.network.admin.model.AdminCustomerDetailDto
import com.jalranor.clinical.core.network.admin.model.AdminCustomerListResponseDto
import com.jalranor.clinical.core.network.admin.model.AdminDashboardStatsDto
import com.jalranor.clinical.core.network.admin.model.AdminDoctorListResponseDto
import com.jalranor.clinical.core.network.admin.model.AdminMedicalRecordListResponseDto
import com.jalranor.clinical.core.network.admin.model.AdminUserCreateRequest
import com.jalranor.clinical.core.network.admin.model.AdminUserListResponseDto
import com.jalranor.clinical.core.network.admin.model.AdminUserSummaryDto
import com.jalranor.clinical.core.network.admin.model.AdminUserUpdateRequest

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AdminApiService {
    @GET("admin/stats")
    suspend fun getStats(): AdminDashboardStatsDto

    @GET("admin/users")
    suspend fun listUsers(@Query("skip") skip: Int? = null, @Query("limit") limit: Int? = null): AdminUserListResponseDto

    @POST("admin/users")
    suspend fun createUser(@Body request: AdminUserCreateRequest): AdminUserSummaryDto

    @PATCH("admin/users/{user_id}")
    suspend fun updateUser(@Path("user_id") userId: String, @Body request: AdminUserUpdateRequest): AdminUserSummaryDto

    /**
     * A Unit return means the response body is not read into a DTO, so a successful delete yields
     * nothing to inspect.
     */
    @DELETE("admin/users/{user_id}")
    suspend fun deleteUser(@Path("user_id") userId: String): Unit

    /**
     * Unlike deleteUser, this DELETE returns the updated user summary, so the caller can refresh
     * its state without refetching.
     */
    @DELETE("admin/users/{user_id}/google")
    suspend fun unlinkUserGoogle(@Path("user_id") userId: String): AdminUserSummaryDto

    @GET("admin/doctors")
    suspend fun listDoctors(@Query("skip") skip: Int? = null, @Query("limit") limit: Int? = null): AdminDoctorListResponseDto

    @GET("admin/customers")
    suspend fun listCustomers(@Query("skip") skip: Int? = null, @Query("limit") limit: Int? = null): AdminCustomerListResponseDto

    @GET("admin/customers/{customer_id}")
    suspend fun getCustomer(@Path("customer_id") customerId: String): AdminCustomerDetailDto

    @GET("admin/medical-records")
    suspend fun listMedicalRecords(@Query("skip") skip: Int? = null, @Query("limit") limit: Int? = null): AdminMedicalRecordListResponseDto

    /**
     * Reports come back in the same list shape as medical records, so both share one DTO and its
     * parsing.
     */
    @GET("admin/reports")
    suspend fun listReports(@Query("skip") skip: Int? = null, @Query("limit") limit: Int? = null): AdminMedicalRecordListResponseDto

    /**
     * action is an optional filter that is sent only when non-null. Combined with skip and limit,
     * it pages through just the matching log entries.
     */
    @GET("admin/audit-logs")
    suspend fun listAuditLogs(
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("action") action: String? = null
    ): AdminAuditLogListResponseDto

    @GET("admin/access-requests")
    suspend fun listAccessRequests(
        @Query("skip") skip: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("status") status: String? = null
    ): AccessRequestListResponseDto

    @GET("admin/access-requests/{request_id}")
    suspend fun getAccessRequest(@Path("request_id") requestId: String): AccessRequestSummaryDto

    /**
     * Approve and reject are separate POSTs on the same request id, and each returns the request's
     * updated summary. Each takes its own body type.
     */
    @POST("admin/access-requests/{request_id}/approve")
    suspend fun approveAccessRequest(
        @Path("request_id") requestId: String,
        @Body request: AccessRequestApproveRequest
    ): AccessRequestSummaryDto

    @POST("admin/access-requests/{request_id}/reject")
    suspend fun rejectAccessRequest(
        @Path("request_id") requestId: String,
        @Body request: AccessRequestRejectRequest
    ): AccessRequestSummaryDto

    /**
     * This endpoint has no skip parameter, only limit. The status and recipient filters are
     * omitted when null.
     */
    @GET("admin/notifications/logs")
    suspend fun getNotificationLogs(
        @Query("limit") limit: Int? = null,
        @Query("status") status: String? = null,
        @Query("recipient") recipient: String? = null
    ): Map<String, Any>

    /**
     * The result is an untyped map, so callers must look up keys and cast values themselves.
     */
    @GET("admin/notifications/templates")
    suspend fun getNotificationTemplates(): Map<String, Any>

    @GET("admin/notifications/templates/{code}/preview")
    suspend fun previewNotificationTemplate(
        @Path("code") code: String,
        @Query("language") language: String? = null
    ): Map<String, Any>

    /**
     * Retrying targets a single log entry by id and sends no body.
     */
    @POST("admin/notifications/logs/{log_id}/retry")
    suspend fun retryNotificationLog(@Path("log_id") logId: String): Map<String, Any>
}
