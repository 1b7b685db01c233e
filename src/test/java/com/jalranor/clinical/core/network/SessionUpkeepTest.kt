/*
 * Checks that an expired access token is refreshed and the request retried, in two ways: through
 * the app's shared dependencies, and through a client built by hand from the DI module's provider
 * functions. Each test gets a session whose access token has lapsed and stores it. It then sends
 * four requests at once on the IO dispatcher, expects every one to succeed, and expects both
 * tokens to be replaced. Next it pairs a bad access token with a refresh token that cannot be
 * exchanged, and expects each request to end as an error with code 401.
 */
package com.jalranor.clinical.core.network

import androidx.datastore.preferences.core.edit
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.network.auth.AuthInterceptor
import com.jalranor.clinical.core.network.di.NetworkProvideModule
import com.jalranor.clinical.core.network.patients.PatientsRepositoryImpl
import com.jalranor.clinical.core.network.patients.di.PatientsProvideModule
import com.jalranor.clinical.di.AppDependencies
import com.jalranor.clinical.testing.Backend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A session whose access token the stand-in (1 s lifetime) has expired by the time it is used. */
private fun expiredSession(): Pair<String, String> = runBlocking {
    // Restarts the backend with a one-second token lifetime so that the sleep below outlasts it.
    Backend.start("--token-ttl", "1")
    val login = AppDependencies.authRepository.login("dr.ana.putri@clinic.example", "Clinic#2026")
    // A failed login stops here with the error's own text, not with a cast failure further on.
    val tokens = (login as? NetworkResult.Success ?: error(login.toString())).data
    // 1200 ms is the 1 s lifetime plus a 200 ms margin, so the token has lapsed by its first use.
    Thread.sleep(1200)
    tokens.accessToken to tokens.refreshToken
}

@RunWith(RobolectricTestRunner::class)
class SessionUpkeepTest {
    /**
     * The tests store the session through this manager and read the replaced tokens back from it.
     */
    private val session = AppDependencies.getSessionManager()

    @Test
    fun theAppClientRefreshesAnExpiredTokenOnceAndRetries() = runBlocking {
        val (access, refresh) = expiredSession()
        session.saveTokens(access, refresh)
        // Requests that meet the expired token together refresh it once, and every one succeeds.
        val worklists = (1..4).map { async(Dispatchers.IO) { AppDependencies.patientsRepository.listWorklist() } }.awaitAll()
        // The list's text becomes the failure message, so a failing run shows which replies were
        // errors.
        assertTrue(worklists.toString(), worklists.all { it is NetworkResult.Success })
        // Both tokens must differ afterwards, so the refresh has to hand out a new refresh token
        // as well as a new access token.
        assertNotEquals(access, session.getAccessToken())
        assertNotEquals(refresh, session.getRefreshToken())

        // Here `refresh` is the token the refresh above already exchanged, so the malformed access
        // token cannot be renewed with it.
        session.saveTokens("not.a.token", refresh)
        assertEquals(401, (AppDependencies.patientsRepository.listWorklist() as NetworkResult.Error).code)
        // The expired access token is paired with a refresh token that was never issued, so this
        // request must also end with 401.
        session.saveTokens(access, "spent-refresh-token")
        assertEquals(401, (AppDependencies.patientsRepository.listWorklist() as NetworkResult.Error).code)
    }

    @Test
    fun theLibraryClientRefreshesAnExpiredTokenOnceAndRetries() = runBlocking {
        // DataStore feeds both the AuthInterceptor and the token authenticator, the OkHttp client
        // goes into Retrofit, and Retrofit goes into the patients API, so this test runs through
        // the module's providers and not through AppDependencies.
        val dataStore = NetworkProvideModule.provideDataStore(RuntimeEnvironment.getApplication())
        val moshi = NetworkProvideModule.provideMoshi()
        val client = NetworkProvideModule.provideOkHttpClient(
            AuthInterceptor(dataStore), NetworkProvideModule.provideTokenAuthenticator(dataStore, moshi))
        val api = PatientsProvideModule.providePatientsApiService(NetworkProvideModule.provideRetrofit(client, moshi))
        val patients = PatientsRepositoryImpl(api, NetworkProvideModule.provideIoDispatcher())

        // The backend restarts inside expiredSession after the client is built; the client only
        // holds the base URL, so the order does not matter.
        val (access, refresh) = expiredSession()
        // The tokens are saved through the session manager but read by this client from its own
        // DataStore, so the test passes only if both reach the same stored values.
        session.saveTokens(access, refresh)
        val replies = (1..4).map { async(Dispatchers.IO) { patients.getPatient("p-1") } }.awaitAll()
        assertTrue(replies.toString(), replies.all { it is NetworkResult.Success })
        assertNotEquals(access, session.getAccessToken())
        assertNotEquals(refresh, session.getRefreshToken())

        // Sets the access token under the interceptor's own key instead of going through
        // saveTokens, in the store this client reads.
        dataStore.edit { it[AuthInterceptor.ACCESS_TOKEN_KEY] = "not.a.token" }
        assertEquals(401, (patients.getPatient("p-1") as NetworkResult.Error).code)
        session.saveTokens(access, "spent-refresh-token")
        // As in the other test, an expired access token with an unknown refresh token ends with
        // 401.
        assertEquals(401, (patients.getPatient("p-1") as NetworkResult.Error).code)
    }
}
