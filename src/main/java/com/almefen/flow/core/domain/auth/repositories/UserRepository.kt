package com.almefen.flow.core.domain.auth.repositories

import com.almefen.flow.core.domain.auth.entities.User
import com.almefen.flow.core.domain.values.Result

interface UserRepository {
    /** The stored user, or null when there is none. */
    suspend fun getByAuthId(authId: String): Result<User?>

    /** The user as the server holds it, or null when there is none. */
    suspend fun fetch(authId: String): Result<User?>

    suspend fun save(user: User): Result<Unit>

    suspend fun clearHistory(): Result<Unit>
}
