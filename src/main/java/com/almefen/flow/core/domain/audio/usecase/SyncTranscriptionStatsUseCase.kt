/*
 * Refreshes the user's transcription stats as a Synchronizable with priority 50. It resolves the
 * user id, fetches the stats for that id and saves what was fetched. A failure at any step ends
 * the chain and is returned.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.repository.TranscriptionStatsRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.sync.Synchronizable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class SyncTranscriptionStatsUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val statsRepository: TranscriptionStatsRepository,
) : Synchronizable {
    override val priority = 50

    override suspend fun sync(): Result<Unit> =
        getUserIdUseCase()
            .flatMap { userId -> statsRepository.fetch(userId) }
            .flatMap { stats -> statsRepository.save(stats) }
}
