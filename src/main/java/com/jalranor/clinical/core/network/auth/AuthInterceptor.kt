/*
 * Attaches the saved access token to every outgoing request as a bearer Authorization header. The
 * companion holds the preference keys, so the refresh code reads and writes the same entries.
 */
package com.jalranor.clinical.core.network.auth

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the stored access token to every request; without one the request goes out unchanged.
 */
class AuthInterceptor @Inject constructor(
    private val dataStore: DataStore<Preferences>,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking waits on OkHttp's calling thread for the current stored snapshot, so each
        // request uses the latest saved token.
        val token = runBlocking { dataStore.data.first()[ACCESS_TOKEN_KEY] }
        // A null or whitespace-only token leaves the request as it is, for example before any
        // sign-in has stored one.
        val request = if (token.isNullOrBlank()) {
            chain.request()
        } else {
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        }
        return chain.proceed(request)
    }

    companion object {
        /** The keys under which the app's SessionManager stores the session. */
        val ACCESS_TOKEN_KEY = stringPreferencesKey("auth_access_token")
        val REFRESH_TOKEN_KEY = stringPreferencesKey("auth_refresh_token")
    }
}
