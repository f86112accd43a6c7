/*
 * Refreshes the user's word usage as a Synchronizable with priority 50. It resolves the user id,
 * fetches the usage for that id and saves what came back. The first failing step's error is
 * returned.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.repository.WordUsageRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.sync.Synchronizable
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class SyncWordUsageUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val wordUsageRepository: WordUsageRepository,
) : Synchronizable {
    override val priority = 50

    override suspend fun sync(): Result<Unit> =
        getUserIdUseCase()
            .flatMap { userId -> wordUsageRepository.fetch(userId) }
            .flatMap { usage -> wordUsageRepository.save(usage) }
}
