/*
 * Body for creating a user from the admin side. is_active defaults to true, so callers that leave
 * it out send true.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

data class AdminUserCreateRequest(
    @Json(name = "email") val email: String,
    @Json(name = "password") val password: String,
    @Json(name = "full_name") val fullName: String,
    @Json(name = "role") val role: String,
    @Json(name = "is_active") val isActive: Boolean = true,
)
