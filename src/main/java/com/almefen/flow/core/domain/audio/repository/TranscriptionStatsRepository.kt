/*
 * Declares suspend operations to fetch, save and update a user's transcription statistics, each
 * reporting its outcome through a Result.
 */
package com.almefen.flow.core.domain.audio.repository

import com.almefen.flow.core.domain.audio.entities.TranscriptionStats
import com.almefen.flow.core.domain.values.Result

/**
 * Repository for managing transcription statistics
 */
interface TranscriptionStatsRepository {
    suspend fun fetch(userId: String): Result<TranscriptionStats>
    suspend fun save(stats: TranscriptionStats): Result<Unit>
    suspend fun getByUserId(userId: String): Result<TranscriptionStats>
    /**
     * Takes raw word and duration figures instead of a whole stats object.
     */
    suspend fun updateStats(userId: String, words: Int, duration: Double): Result<Unit>
}
