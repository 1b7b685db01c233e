/*
 * Renews expired access tokens for OkHttp. After the reply checks, it posts the stored refresh
 * token to auth/refresh on a separate plain client. It then saves the new pair under the keys
 * AuthInterceptor reads, and returns the failed request with the new bearer header for OkHttp to
 * resend.
 */
package com.jalranor.clinical.core.network.auth

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.jalranor.clinical.core.network.BuildConfig
import com.jalranor.clinical.core.network.auth.AuthInterceptor.Companion.ACCESS_TOKEN_KEY
import com.jalranor.clinical.core.network.auth.AuthInterceptor.Companion.REFRESH_TOKEN_KEY
import com.jalranor.clinical.core.network.auth.model.RefreshRequest
import com.jalranor.clinical.core.network.auth.model.TokenResponse
import com.squareup.moshi.Moshi
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.Route

/**
 * On a 401 whose body says the token expired, refreshes once with the stored refresh token,
 * stores both new tokens and retries. Any other 401, or a failed refresh, returns null so the
 * caller gets the 401.
 */
class TokenAuthenticator(
    private val dataStore: DataStore<Preferences>,
    private val moshi: Moshi,
) : Authenticator {

    // No authenticator here, so a 401 from the refresh call cannot come back to this class.
    private val refreshClient by lazy { OkHttpClient() }

    // One 401 at a time: a request that carried a token older than the stored one is retried with
    // the stored one, so concurrent 401s refresh only once.
    override fun authenticate(route: Route?, response: Response): Request? = synchronized(this) {
        // A 401 to a request that was itself a retry gets null, so each request passes through
        // here at most once.
        if (response.priorResponse != null) return null
        // peekBody copies the body without consuming it, so the caller can still read the 401. A
        // body lacking "expired", in any letter case, gives null.
        if (!response.peekBody(Long.MAX_VALUE).string().contains("expired", ignoreCase = true)) return null
        val prefs = runBlocking { dataStore.data.first() }
        val stored = prefs[ACCESS_TOKEN_KEY]
        // If another call already stored a newer token, resend with it instead of refreshing. For
        // example, a request sent as Bearer A while B is stored is retried as Bearer B.
        if (stored != null && "Bearer $stored" != response.request.header("Authorization")) {
            return response.request.newBuilder().header("Authorization", "Bearer $stored").build()
        }
        // With no refresh token stored there is nothing to renew, so the 401 stands.
        val refreshToken = prefs[REFRESH_TOKEN_KEY] ?: return null

        val body = moshi.adapter(RefreshRequest::class.java).toJson(RefreshRequest(refreshToken))
        val request = Request.Builder()
            .url(BuildConfig.BASE_URL + "auth/refresh")
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        val tokens = try {
            // use closes the reply. A non-2xx status or a null parse returns null before anything
            // is written, so the old tokens stay stored.
            refreshClient.newCall(request).execute().use { reply ->
                if (!reply.isSuccessful) return null
                moshi.adapter(TokenResponse::class.java).fromJson(reply.body!!.string())
            }
        } catch (e: IOException) {
            null
        } ?: return null

        // Both tokens go into one DataStore edit, which applies them together.
        runBlocking {
            dataStore.edit { prefs ->
                prefs[ACCESS_TOKEN_KEY] = tokens.accessToken
                prefs[REFRESH_TOKEN_KEY] = tokens.refreshToken
            }
        }
        return response.request.newBuilder()
            .header("Authorization", "Bearer ${tokens.accessToken}")
            .build()
    }
}
