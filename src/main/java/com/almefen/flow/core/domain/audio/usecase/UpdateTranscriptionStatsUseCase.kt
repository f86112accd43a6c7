/*
 * Adds a transcription's word count and duration to the current user's stats, then syncs them: the
 * user id lookup, the local update and the sync run in that order, each chained by flatMap on
 * Result.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.repository.TranscriptionStatsRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class UpdateTranscriptionStatsUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val syncStatsUseCase: SyncTranscriptionStatsUseCase,
    private val statsRepository: TranscriptionStatsRepository
) {
    suspend operator fun invoke(words: Int, duration: Double): Result<Unit> =
        getUserIdUseCase()
            .flatMap { userId -> statsRepository.updateStats(userId, words, duration) }
            .flatMap { syncStatsUseCase.sync() }
}
