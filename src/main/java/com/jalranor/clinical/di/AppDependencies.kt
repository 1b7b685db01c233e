/*
 * Builds the app's shared services from one application context: a session store, Moshi, two
 * OkHttp and Retrofit stacks, a Room database and one repository per feature. Requests on the main
 * client carry the stored access token as a bearer header. A 401 whose body mentions expiry goes
 * to the authenticator, which refreshes through a second client that has no authenticator of its
 * own, so a failing refresh is not handled again. Every lazy value is built on first access and
 * then reused, and init must run first because the builders read the lateinit context and session
 * manager.
 */
package com.jalranor.clinical.di

import android.content.Context
import android.util.Log
import androidx.room.Room
import com.jalranor.clinical.core.domain.auth.AuthRepository
import com.jalranor.clinical.core.domain.catalogs.CatalogsRepository
import com.jalranor.clinical.core.domain.emrvoice.EmrVoiceRepository
import com.jalranor.clinical.core.domain.encounters.EncountersRepository
import com.jalranor.clinical.core.domain.medications.MedicationsRepository
import com.jalranor.clinical.core.domain.patients.PatientsRepository
import com.jalranor.clinical.core.network.BuildConfig
import com.jalranor.clinical.core.network.auth.AuthApiService
import com.jalranor.clinical.core.network.auth.AuthRepositoryImpl
import com.jalranor.clinical.core.network.auth.model.RefreshRequest
import com.jalranor.clinical.core.network.catalogs.CatalogsApiService
import com.jalranor.clinical.core.network.catalogs.CatalogsRepositoryImpl
import com.jalranor.clinical.core.network.catalogs.db.ClinicalDatabase
import com.jalranor.clinical.core.network.emrvoice.EmrVoiceApiService
import com.jalranor.clinical.core.network.emrvoice.EmrVoiceRepositoryImpl
import com.jalranor.clinical.core.network.encounters.EncountersApiService
import com.jalranor.clinical.core.network.encounters.EncountersRepositoryImpl
import com.jalranor.clinical.core.network.medications.MedicationsApiService
import com.jalranor.clinical.core.network.medications.MedicationsRepositoryImpl
import com.jalranor.clinical.core.network.patients.PatientsApiService
import com.jalranor.clinical.core.network.patients.PatientsRepositoryImpl
import com.jalranor.clinical.session.SessionManager
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Application-level dependency graph with interceptor-based auth.
 *
 * Call [init] before any dependency is used.
 */
object AppDependencies {

    private lateinit var _sessionManager: SessionManager
    private lateinit var appContext: Context

    /**
     * Keeps the application context rather than the one passed in, so no Activity is held by the
     * singleton. A second call swaps the session manager that the interceptor and authenticator
     * read, but clients and the database that were already built keep the earlier context.
     */
    fun init(context: Context) {
        appContext = context.applicationContext
        _sessionManager = SessionManager(appContext)
    }

    /**
     * Throws UninitializedPropertyAccessException if init has not run yet.
     */
    fun getSessionManager(): SessionManager {
        return _sessionManager
    }

    /**
     * Shared by both Retrofit instances, so refresh and feature responses are parsed the same way.
     */
    private val moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }

    // ── Raw Retrofit (NO auth) ─────────────────────────────────────────
    // Used exclusively by TokenAuthenticator for refresh calls.

    private val refreshOkHttpClient by lazy {
        // Has no interceptors and no authenticator, so refresh calls carry no bearer header and a
        // 401 on refresh goes straight back to the caller.
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private val refreshRetrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_URL)
            .client(refreshOkHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    private val refreshAuthApiService by lazy { refreshRetrofit.create(AuthApiService::class.java) }

    // ── Token Authenticator (called on 401 by OkHttp) ──────────────────
    //
    // Only responses whose body mentions "expired" trigger a refresh.
    // If another request already refreshed, we detect that by comparing the
    // request's OLD token with the CURRENT token. If they differ, someone
    // already refreshed — just retry with the new token. One 401 at a time
    // runs this check and refresh, so concurrent 401s refresh only once.

    private val tokenAuthenticator by lazy {
        // The lock is the AppDependencies object, so concurrent 401s run one after another. Each
        // later thread then sees the token saved by the first one at the comparison below.
        // Returning null hands the original 401 to the caller.
        Authenticator { _, response -> synchronized(this) {
            // Peeking buffers a copy of the whole body without consuming the response.
            val bodyStr = response.peekBody(Long.MAX_VALUE).string()
            if (!bodyStr.contains("expired", ignoreCase = true)) {
                return@Authenticator null
            }

            val currentToken = runBlocking { _sessionManager.getAccessToken() }
                ?: return@Authenticator null

            // If the request went out with "Bearer abc" and the store now holds "xyz", another
            // thread has already refreshed, so the request is retried with xyz and no network call
            // is made. A request with no Authorization header gives null and falls through to a
            // refresh.
            val requestToken = response.request.header("Authorization")?.removePrefix("Bearer ")

            if (requestToken != null && requestToken != currentToken) {
                return@Authenticator response.request.newBuilder()
                    .header("Authorization", "Bearer $currentToken")
                    .build()
            }

            val refreshToken = runBlocking { _sessionManager.getRefreshToken() }
                ?: return@Authenticator null

            // Both tokens are saved before the retried request is returned, so threads waiting on
            // the lock take the cheap retry path. Any exception, including an HTTP error raised by
            // Retrofit, is logged and turned into null, and the stored tokens stay unchanged.
            try {
                val newTokens = runBlocking {
                    refreshAuthApiService.refresh(RefreshRequest(refreshToken = refreshToken))
                }

                runBlocking {
                    _sessionManager.saveTokens(newTokens.accessToken, newTokens.refreshToken)
                }

                response.request.newBuilder()
                    .header("Authorization", "Bearer ${newTokens.accessToken}")
                    .build()
            } catch (e: Exception) {
                Log.e("TokenRefresh", "Refresh failed: ${e.message}")
                null
            }
        } }
    }

    // ── Main Retrofit (auth interceptor + authenticator) ────────────────

    private val okHttpClient by lazy {
        // Interceptors run in the order they are added, so Chucker records requests after the
        // Authorization header has been added.
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val token = runBlocking { _sessionManager.getAccessToken() }
                // With no token or a blank one, the request goes out without authentication and a
                // 401 can still reach the authenticator.
                val request = if (token.isNullOrBlank()) {
                    chain.request()
                } else {
                    chain.request().newBuilder()
                        .addHeader("Authorization", "Bearer $token")
                        .build()
                }
                chain.proceed(request)
            }
            .authenticator(tokenAuthenticator)
            .addInterceptor(ChuckerInterceptor(appContext))
            .build()
    }

    /**
     * Every feature service below is created from this instance, so all of them go through the
     * bearer interceptor and the authenticator.
     */
    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BuildConfig.BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    private val authApiService by lazy { retrofit.create(AuthApiService::class.java) }

    /**
     * Each repository receives Dispatchers.IO as its dispatcher and is built only when first read.
     */
    val authRepository: AuthRepository by lazy {
        AuthRepositoryImpl(authApiService, Dispatchers.IO)
    }

    private val patientsApiService by lazy { retrofit.create(PatientsApiService::class.java) }

    val patientsRepository: PatientsRepository by lazy {
        PatientsRepositoryImpl(patientsApiService, Dispatchers.IO)
    }

    // ── Room Database ──────────────────────────────────────────────────────
    private val clinicalDatabase by lazy {
        // When no migration path exists, the destructive fallback drops and recreates the tables,
        // so cached catalog rows are lost on a schema change instead of the app crashing.
        Room.databaseBuilder(
            appContext,
            ClinicalDatabase::class.java,
            "clinical.db"
        )
        .fallbackToDestructiveMigration(true)
        .build()
    }

    private val catalogsApiService by lazy { retrofit.create(CatalogsApiService::class.java) }

    val catalogsRepository: CatalogsRepository by lazy {
        // Opening the database happens here, on the first read of this repository, since it is the
        // only one given local DAOs.
        CatalogsRepositoryImpl(
            api = catalogsApiService,
            radiologyDao = clinicalDatabase.radiologyCatalogDao(),
            laboratoryDao = clinicalDatabase.laboratoryCatalogDao(),
            dispatcher = Dispatchers.IO
        )
    }

    private val medicationsApiService by lazy { retrofit.create(MedicationsApiService::class.java) }

    val medicationsRepository: MedicationsRepository by lazy {
        MedicationsRepositoryImpl(medicationsApiService, Dispatchers.IO)
    }

    private val encountersApiService by lazy { retrofit.create(EncountersApiService::class.java) }

    val encountersRepository: EncountersRepository by lazy {
        EncountersRepositoryImpl(encountersApiService, Dispatchers.IO)
    }

    private val emrVoiceApiService by lazy { retrofit.create(EmrVoiceApiService::class.java) }

    val emrVoiceRepository: EmrVoiceRepository by lazy {
        EmrVoiceRepositoryImpl(emrVoiceApiService, Dispatchers.IO)
    }
}
