/*
 * Wraps the per-file analyses in a list under an analyses key for the PUT file-analyses call.
 */
package com.jalranor.clinical.core.network.reports.model

import com.squareup.moshi.Json

data class ReportFileAnalysesUpdateRequest(
    @Json(name = "analyses") val analyses: List<ReportFileAnalysisDto>,
)
