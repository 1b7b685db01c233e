/*
 * JSON request body for approving an access request, with an optional role that defaults to null.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

data class AccessRequestApproveRequest(
    @Json(name = "role") val role: String? = null,
)
