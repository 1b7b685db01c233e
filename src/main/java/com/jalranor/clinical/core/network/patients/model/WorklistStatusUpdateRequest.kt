/*
 * Body holding only the new status string for a worklist item.
 */
package com.jalranor.clinical.core.network.patients.model

import com.squareup.moshi.Json

data class WorklistStatusUpdateRequest(
    @Json(name = "status") val status: String,
)
