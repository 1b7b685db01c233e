/*
 * Contact form body. Organization and role interest may be null, and language sends "en" unless
 * the caller picks another.
 */
package com.jalranor.clinical.core.network.auth.model

import com.squareup.moshi.Json

data class ContactUsRequest(
    @Json(name = "full_name")     val fullName: String,
    @Json(name = "email")         val email: String,
    @Json(name = "message")       val message: String,
    @Json(name = "organization")  val organization: String?,
    @Json(name = "role_interest") val roleInterest: String?,
    @Json(name = "language")      val language: String = "en",
)
