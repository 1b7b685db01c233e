package com.jalranor.clinical.session

import android.content.Context
import android.util.Base64
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences

// Top-level Context extension required by the preferencesDataStore delegate.
internal val Context.authDataStore: DataStore<Preferences> by preferencesDataStore(name = "auth_prefs")

// Decodes the JWT payload locally to extract the email claim.
// Uses Base64.URL_SAFE | NO_PADDING since JWT segments are URL-safe base64 without padding.
// Falls back to "sub" if "email" is absent.
// Returns "" on any parse failure.
private fun emailFromJwt(token: String): String = try {
    // Segment 1 is the payload of header.payload.signature; a token with no dot returns "" before
    // any decoding.
    val payload = token.split(".").getOrNull(1) ?: return ""
    val bytes = Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING)
    val json = String(bytes, Charsets.UTF_8)
    // The sub fallback only matches values containing an @, so a subject that is not an email
    // still yields "".
    Regex(""""email"\s*:\s*"([^"]+)"""").find(json)?.groupValues?.get(1)
        ?: Regex(""""sub"\s*:\s*"([^"@]+@[^"]+)"""").find(json)?.groupValues?.get(1)
        ?: ""
} catch (_: Exception) { "" }
