/*
 * Partial user update body. Each field defaults to null, so a caller names only the fields it
 * means to change.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

data class AdminUserUpdateRequest(
    @Json(name = "full_name") val fullName: String? = null,
    @Json(name = "role") val role: String? = null,
    @Json(name = "is_active") val isActive: Boolean? = null,
    @Json(name = "password") val password: String? = null,
)
