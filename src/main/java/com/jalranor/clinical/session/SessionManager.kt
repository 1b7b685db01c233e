package com.jalranor.clinical.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.jalranor.clinical.core.network.di.authDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import android.util.Base64
import androidx.datastore.preferences.preferencesDataStore

/**
 * One instance for the app keeps a single DataStore over this store.
 */
@Singleton
class SessionManager @Inject constructor(
    @ApplicationContext context: Context,
) {
    // The network library's store of the same file: DataStore allows one active instance a file,
    // and its AuthInterceptor and TokenAuthenticator read this session.
    private val dataStore: DataStore<Preferences> = context.applicationContext.authDataStore

    sealed class AuthStatus {
        object Loading : AuthStatus()
        data class LoggedIn(val accessToken: String, val userEmail: String = "") : AuthStatus()
        object LoggedOut : AuthStatus()
    }

    val authStatusFlow: Flow<AuthStatus> = dataStore.data.map { prefs ->
        val token = prefs[ACCESS_TOKEN_KEY]
        // A blank token counts as logged out, the same as a missing one.
        if (token.isNullOrBlank()) {
            AuthStatus.LoggedOut
        } else {
            // Without a stored e-mail, derive it from the access token
            val email = prefs[USER_EMAIL_KEY].orEmpty().ifBlank {
                emailFromJwt(token)
            }
            AuthStatus.LoggedIn(accessToken = token, userEmail = email)
        }
    }

    val sttLanguageFlow: Flow<String> = dataStore.data.map { prefs ->
        prefs[STT_LANGUAGE_KEY] ?: "Indonesian"
    }

    /**
     * Both tokens are written in one edit, so readers never see a new access token paired with an
     * old refresh token.
     */
    suspend fun saveTokens(accessToken: String, refreshToken: String) {
        dataStore.edit { prefs ->
            prefs[ACCESS_TOKEN_KEY] = accessToken
            prefs[REFRESH_TOKEN_KEY] = refreshToken
        }
    }

    suspend fun saveUserEmail(email: String) {
        dataStore.edit { prefs ->
            prefs[USER_EMAIL_KEY] = email
        }
    }

    /**
     * Reads a single snapshot of the store rather than observing later changes.
     */
    suspend fun getAccessToken(): String? = dataStore.data.map { it[ACCESS_TOKEN_KEY] }.first()

    suspend fun getRefreshToken(): String? = dataStore.data.map { it[REFRESH_TOKEN_KEY] }.first()

    /**
     * This wipes every key in the store, not just the tokens, so the saved e-mail and STT language
     * go too and the language reads back as "Indonesian".
     */
    suspend fun clearTokens() {
        dataStore.edit { it.clear() }
    }

    suspend fun saveSttLanguage(language: String) {
        dataStore.edit { prefs ->
            prefs[STT_LANGUAGE_KEY] = language
        }
    }

    companion object {
        val ACCESS_TOKEN_KEY = stringPreferencesKey("auth_access_token")
        val REFRESH_TOKEN_KEY = stringPreferencesKey("auth_refresh_token")
        val USER_EMAIL_KEY = stringPreferencesKey("auth_user_email")
        val STT_LANGUAGE_KEY = stringPreferencesKey("settings_stt_language")
    }
}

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
