/*
 * Resolves the signed-in user's id, then reads that user's transcription totals from the stats
 * repository. A failed id lookup returns before the repository is asked.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.entities.TranscriptionStats
import com.almefen.flow.core.domain.audio.repository.TranscriptionStatsRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class GetTranscriptionStatsUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val statsRepository: TranscriptionStatsRepository,
) {
    suspend operator fun invoke(): Result<TranscriptionStats> =
        getUserIdUseCase().flatMap { userId -> statsRepository.getByUserId(userId) }
}
