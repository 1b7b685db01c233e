/*
 * Retrofit endpoint for fetching the current user's profile.
 */
package com.jalranor.clinical.core.network.users

import com.jalranor.clinical.core.network.users.model.UserProfileResponse

import retrofit2.http.GET

/**
 * getMe suspends until users/me answers and throws HttpException on a non-2xx status.
 */
interface UsersApiService {

    /** Returns the signed-in user's profile. */
    @GET("users/me")
    suspend fun getMe(): UserProfileResponse
}
