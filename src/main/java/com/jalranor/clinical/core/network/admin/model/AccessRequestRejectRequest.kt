/*
 * JSON request body for rejecting an access request, with an optional reason that defaults to
 * null.
 */
package com.jalranor.clinical.core.network.admin.model

import com.squareup.moshi.Json

data class AccessRequestRejectRequest(
    @Json(name = "reason") val reason: String? = null,
)
