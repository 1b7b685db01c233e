/*
 * Request body for the PATCH that changes an action-plan item's status.
 */
package com.jalranor.clinical.core.network.healthintelligence.model

import com.squareup.moshi.Json

data class ActionPlanItemStatusUpdateRequest(
    @Json(name = "status") val status: String
)
