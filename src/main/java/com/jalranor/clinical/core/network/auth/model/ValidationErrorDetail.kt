/*
 * One server validation error, read by Moshi from loc, msg and type keys.
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class ValidationErrorDetail(
    @Json(name = "loc")  val loc: List<String>,
    @Json(name = "msg")  val msg: String,
    @Json(name = "type") val type: String,
)
