/*
 * Declares one suspending call, getMe, which returns a UserProfile wrapped in NetworkResult.
 */
package com.jalranor.clinical.core.domain.users

import com.jalranor.clinical.core.domain.NetworkResult

interface UsersRepository {
    suspend fun getMe(): NetworkResult<UserProfile>
}
