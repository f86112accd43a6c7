/*
 * Adds a word count to the current user's word usage, then syncs it, chaining the user id lookup,
 * the local update and the sync through flatMap on Result.
 */
package com.almefen.flow.core.domain.audio.usecase

import com.almefen.flow.core.domain.audio.repository.WordUsageRepository
import com.almefen.flow.core.domain.auth.usecases.GetUserIdUseCase
import com.almefen.flow.core.domain.values.Result
import com.almefen.flow.core.domain.values.flatMap

class UpdateWordUsageUseCase(
    private val getUserIdUseCase: GetUserIdUseCase,
    private val wordUsageRepository: WordUsageRepository,
    private val syncWordUsageUseCase: SyncWordUsageUseCase
) {
    suspend operator fun invoke(words: Int): Result<Unit> =
        getUserIdUseCase()
            .flatMap { userId -> wordUsageRepository.update(userId, words) }
            .flatMap { syncWordUsageUseCase.sync() }
}
