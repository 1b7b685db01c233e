/*
 * Builds the HTTP stack that Hilt injects across the app: one Moshi, the auth DataStore, an
 * OkHttpClient with auth handling, and a Retrofit bound to the build's base URL. Retrofit reuses
 * that same client and Moshi, so every service created from it, such as AuthApiService here,
 * shares the timeouts, auth headers and token refresh. Everything except the IO dispatcher is a
 * singleton.
 */
package com.jalranor.clinical.core.network.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.jalranor.clinical.core.network.BuildConfig
import com.jalranor.clinical.core.network.auth.AuthApiService
import com.jalranor.clinical.core.network.auth.AuthInterceptor
import com.jalranor.clinical.core.network.auth.TokenAuthenticator
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkProvideModule {

    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .build()

    @Provides
    @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        context.authDataStore

    @Provides
    @Singleton
    fun provideTokenAuthenticator(
        dataStore: DataStore<Preferences>,
        moshi: Moshi
    ): TokenAuthenticator = TokenAuthenticator(dataStore, moshi)

    /**
     * Interceptors run in the order added, so in debug builds the logger sees requests after
     * AuthInterceptor has changed them; OkHttp consults the authenticator when a response asks for
     * credentials, such as a 401.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        authInterceptor: AuthInterceptor,
        tokenAuthenticator: TokenAuthenticator
    ): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .addInterceptor(authInterceptor)
        .authenticator(tokenAuthenticator)
        .apply {
            // BODY level logs full request and response bodies, and only debug builds add the
            // logger.
            if (BuildConfig.DEBUG) {
                addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY })
            }
        }
        .build()

    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        moshi: Moshi
    ): Retrofit = Retrofit.Builder()
        .baseUrl(BuildConfig.BASE_URL)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    @Provides
    @Singleton
    fun provideAuthApiService(retrofit: Retrofit): AuthApiService =
        retrofit.create(AuthApiService::class.java)

    /**
     * Not scoped, but Dispatchers.IO is one shared object, so each injection gets the same
     * dispatcher.
     */
    @Provides
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
