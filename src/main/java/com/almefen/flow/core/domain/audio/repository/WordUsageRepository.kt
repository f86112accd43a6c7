/*
 * Declares suspend operations to fetch, save, update and clear per-user word usage, each reporting
 * its outcome through a Result.
 */
package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.auth.entities.UserUsage
import com.almefen.flow.core.domain.values.Result

/**
 * Repository for managing word usage
 */
interface WordUsageRepository {
    suspend fun fetch(userId: String): Result<UserUsage>
    suspend fun save(stats: UserUsage): Result<Unit>
    suspend fun getByUserId(userId: String): Result<UserUsage>
    suspend fun update(userId: String, words: Int): Result<Unit>
    /**
     * Takes no user id, unlike the other operations.
     */
    suspend fun clearAll(): Result<Unit>
}
